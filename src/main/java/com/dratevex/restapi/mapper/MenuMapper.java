/*
 * Declares menu data access under the Spring bean name "menuMapper": four list queries filtered by
 * a MenuModel, a delete keyed by a MenuModel and an insert that takes a generic map.
 */
package com.dratevex.restapi.mapper;

import com.dratevex.restapi.model.MenuModel;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("menuMapper")
public interface MenuMapper {
    
	
	public List<MenuModel> selectMenuConfigList(MenuModel model);		
	public List<MenuModel> selectMenuConfigListDevelop(MenuModel model);
    public List<MenuModel> selectMenuList(MenuModel model);
    public List<MenuModel> selectMenuListDevelop(MenuModel model);

    public void deleteMenuLevel(MenuModel model);
    public void insertMenuLevel (Map<String, Object> map);
    
    
    
}
