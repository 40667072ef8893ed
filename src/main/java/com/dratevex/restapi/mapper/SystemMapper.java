/*
 * Declares config data access under the bean name "systemMapper": one unfiltered list query, plus
 * delete, update and insert calls that each take a SystemModel.
 */
package com.dratevex.restapi.mapper;

import com.dratevex.restapi.model.SystemModel;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("systemMapper")
public interface SystemMapper {
    
	
	public List<SystemModel> selectConfigList();

    public void deleteConfig(SystemModel model);
    
    public void updateConfig(SystemModel model);
    
    public void insertConfig(SystemModel model);
    
	
	
}
