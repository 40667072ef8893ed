/*
 * Declares user data access under the bean name "userMapper": an unfiltered list, an id count,
 * single-record and login lookups, and insert, update and delete, each driven by a UserModel.
 */
package com.dratevex.restapi.mapper;

import com.dratevex.restapi.model.UserModel;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("userMapper")
public interface UserMapper {
    
	
	public List<UserModel> selectList();
	public int userIdCount(UserModel model);
	public UserModel select(UserModel model);
	public UserModel selectLogin(UserModel model);
    public void insert (UserModel model);
    public void update (UserModel model);
    public void delete(UserModel model);    
	
	
}
