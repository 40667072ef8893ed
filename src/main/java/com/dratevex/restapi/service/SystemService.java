/*
 * Spring service that passes configuration list, insert, update and delete calls straight to the
 * systemMapper bean, with no logic or checks of its own.
 */
package com.dratevex.restapi.service;

import com.dratevex.restapi.mapper.SystemMapper;
import com.dratevex.restapi.model.SystemModel;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("systemService")
public class SystemService
{
    /**
     * Resolved by bean name rather than by type, so a bean named systemMapper must exist.
     */
    @Resource (name = "systemMapper")
    private SystemMapper systemMapper;

    public List<SystemModel> selectConfigList()
    {
        return systemMapper.selectConfigList();
    }

    public void deleteConfig(SystemModel system)
    {
        systemMapper.deleteConfig(system);
    }

    public void updateConfig(SystemModel system)
    {
        systemMapper.updateConfig(system);
    }

    public void insertConfig(SystemModel system)
    {
        systemMapper.insertConfig(system);
    }
}
