/*
 * Plain holder for one user row: DbHelper fills one per cursor row when reading and reads its
 * getters when inserting. The fields from id through user_is_active map one-to-one onto tbl_users
 * columns, while topic_type and last_message_id have no column there and so are never stored by
 * DbHelper.
 */
package com.miberix.tekirdag.db;

public class tbl_Users {

	private int id;
	private String user_ip;
	private String user_port;
	private String user_name;
	private String user_password;
	private int user_level;
	private String user_fleet;
	private String user_url;
	private String user_keys;
	/**
	 * Boxed, so it stays null after the no-argument constructor until a setter or DbHelper assigns
	 * it; unboxing it before then throws.
	 */
	private Boolean user_is_active;
	private int topic_type;
	private int last_message_id;
	
	/**
	 * Leaves ints at 0 and references null; DbHelper relies on this when it returns an empty
	 * object for a missing user.
	 */
	public tbl_Users(){}
	
	/**
	 * Does not take or set id, which stays 0 until setId is called; insertTblUsers ignores
	 * user_url and user_keys passed here and computes its own.
	 */
	public tbl_Users(String user_ip,String user_port,String user_name,String user_password,int user_level,String user_fleet,String user_url,String user_keys,Boolean user_is_active,int topic_type,int last_message_id){
		this.user_ip = user_ip;
		this.user_port = user_port;
		this.user_name = user_name;
		this.user_password = user_password;
		this.user_level = user_level;
		this.user_fleet = user_fleet;
		this.user_url = user_url;
		this.user_keys = user_keys;
		this.user_is_active = user_is_active;
		this.topic_type = topic_type;
		this.last_message_id = last_message_id;
	}
	
	public int getLast_message_id() {
		return last_message_id;
	}

	public int getTopic_type() {
		return topic_type;
	}

	public void setLast_message_id(int last_message_id) {
		this.last_message_id = last_message_id;
	}

	public void setTopic_type(int topic_type) {
		this.topic_type = topic_type;
	}

	public void setId(int id){
		this.id = id;
	}
	
	public int getId(){
		return this.id;
	}
	
	public void setUser_ip(String user_ip){
		this.user_ip = user_ip;
	}
	
	public String getUser_ip(){
		return this.user_ip;
	}
	
	public void setUser_port(String user_port){
		this.user_port = user_port;
	}
	
	public String getUser_port(){
		return this.user_port;
	}
	
	public void setUser_name(String user_name){
		this.user_name = user_name;
	}
	
	public String getUser_name(){
		return this.user_name;
	}
	
	public void setUser_password(String user_password){
		this.user_password = user_password;
	}
	
	public String getUser_password(){
		return this.user_password;
	}
	
	public void setUser_level(int user_level){
		this.user_level = user_level;
	}
	
	public int getUser_level(){
		return this.user_level;
	}

	public void setUser_fleet(String user_fleet){
		this.user_fleet = user_fleet;
	}
	
	public String getUser_fleet(){
		return this.user_fleet;
	}
	
	public void setUser_url(String user_url){
		this.user_url = user_url;
	}
	
	public String getUser_url(){
		return this.user_url;
	}
	
	public void setUser_keys(String user_keys){
		this.user_keys = user_keys;
	}
	
	public String getUser_keys(){
		return this.user_keys;
	}
	
	public void setUser_is_active(Boolean user_is_active){
		this.user_is_active = user_is_active;
	}
	
	public Boolean getUser_is_active(){
		return this.user_is_active;
	}
		
}
