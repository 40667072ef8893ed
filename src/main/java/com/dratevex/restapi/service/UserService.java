/*
 * Spring service in which each method makes one call to the userMapper bean, covering user
 * listing, lookup, login lookup, id counting, insert, update and delete, and adds no checks or
 * transformation of its own.
 */
package com.dratevex.restapi.service;

import com.dratevex.restapi.mapper.UserMapper;
import com.dratevex.restapi.model.UserModel;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("userService")
public class UserService
{
    /**
     * Looked up by the bean name userMapper; this is the single dependency that every method below
     * uses.
     */
    @Resource (name = "userMapper")
    private UserMapper userMapper;

    public List<UserModel> selectList()
    {
        return userMapper.selectList();
    }

    public int userIdCount(UserModel user)
    {
        return userMapper.userIdCount(user);
    }

    public UserModel select(UserModel user)
    {
        return userMapper.select(user);
    }

    public UserModel selectLogin(UserModel user)
    {
        return userMapper.selectLogin(user);
    }

    public void insert(UserModel user)
    {
        userMapper.insert(user);
    }

    public void update(UserModel user)
    {
        userMapper.update(user);
    }

    public void delete(UserModel user)
    {
        userMapper.delete(user);
    }
}
