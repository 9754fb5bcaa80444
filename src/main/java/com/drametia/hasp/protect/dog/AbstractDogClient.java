/*
 * Defines the contract for a protection-dog client: finding an inserted dog, logging in and out,
 * reading its ID and type, checking feature rights, the dog's time and expiry dates, and reading the enterprise
 * certification fields. Every operation is abstract except isTrail and getLeaveDay, which give
 * fixed defaults that subclasses may override. Neither constructor keeps its arguments, so any
 * state lives in subclasses.
 */
package com.drametia.hasp.protect.dog;

import java.util.List;

/**
 * Dog客户端抽象类
 */
public abstract class AbstractDogClient {
	
	/**
	 * Both arguments are ignored and nothing is stored; a subclass that needs the name or login
	 * count must keep its own copy.
	 */
	public AbstractDogClient(String dogClientName, long initLoginNum) {

	}

	public AbstractDogClient() {

	}

	/**
	 * 是否有Dog插入
	 * @return
	 */
	public abstract boolean isInsertDog();

	/**
	 * 登录
     */
	public abstract boolean login();

	/**
	 * 下线
	 */
	public abstract void logout() ;

	/**
	 * 是否有Dog插入
	 * @return
	 */

	public abstract boolean findDog();

	/**
	 * 获得Dog ID
	 * @return
	 */
	public abstract String getDogID();

	/**
	 * 获得Dog 类型
	 * @return
	 */
	public abstract String getDogType();

	/**
	 * 检测是否可以使用功能
	 * @param nMark 功能Id
	 * @return
	 */
	public abstract boolean detectFeature(long nMark);

	/**
	 * 时间检测
	 * @return
	 */
	public abstract boolean check();

	/**
	 * 获得用户具备的权限数组
	 * @return
	 */
	public abstract List<Integer> getUserFeatures();


	/**
	 * 检测狗是否有效
     * @return 是否有效
     */
	public abstract boolean judge();

	/**
	 * 是否是试用版
	 * @return
	 */
	public boolean isTrail() {
		// Default: not a trial, unless a subclass overrides this.
		return false;
	}

	/**
	 * 检测剩余天数
	 * @return 剩余天数
	 */
	public int getLeaveDay() {
		// Default of zero remaining days; overriding clients compute their own value, which may
		// differ in sign.
		return 0;
	}

	/**
	 * 检测单个功能剩余天数
	 * @param nMark
	 * @return
	 */
	public abstract String getEndDay(int nMark);

	/**
	 * 检测多个功能中最大剩余天数
	 * @return
	 */
	public abstract String getMaxEndDay();

	/**
	 * 检测软件是否到期
	 * @param uXMLOffset 象在生成XML文件时的加密移位个数
	 * @return
	 */
	public abstract boolean isTimeOut(long uXMLOffset);

	/**
	 * 读取认证信息段的认证信息标志位，该标志位影响其他信息在信息段的存储地址。 
	 * @return
	 */
	public abstract int getRealType();

	/**
	 * 获取企业认证信息（企业认证编号）
	 * @return
	 */
	public abstract String getRealNo();

	/**
	 * 获取企业认证信息（企业名称）
	 * @return
	 */
	public abstract String getRealName();

	/**
	 * 取狗体系中设定的授权时间
	 * @return 授权时间
	 */
	public abstract String getAuthTime();
}
