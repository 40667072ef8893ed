/*
 * Spring service that forwards menu queries and menu-level changes to the MenuMapper bean injected
 * by name; both list queries switch to their Develop mapper variants when the menu's level code is
 * zero.
 */
package com.dratevex.restapi.service;

import com.dratevex.restapi.mapper.MenuMapper;
import com.dratevex.restapi.model.MenuModel;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("menuService")
public class MenuService
{
    @Resource (name = "menuMapper")
    private MenuMapper menuMapper;

    public List<MenuModel> selectMenuConfigList(MenuModel menu)
    {
        // Any nonzero level code, negative values included, takes the regular query, and only
        // exactly 0 takes the Develop one.
        if (menu.getLevel_code() != 0) return menuMapper.selectMenuConfigList(menu);
        return menuMapper.selectMenuConfigListDevelop(menu);
    }

    public List<MenuModel> selectMenuList(MenuModel menu)
    {
        if (menu.getLevel_code() != 0) return menuMapper.selectMenuList(menu);
        return menuMapper.selectMenuListDevelop(menu);
    }

    public void deleteMenuLevel(MenuModel menu)
    {
        menuMapper.deleteMenuLevel(menu);
    }

    public void insertMenuLevel(Map<String, Object> map)
    {
        menuMapper.insertMenuLevel(map);
    }
}
