/*
 * Login-auth plug-in that reports the OFFLINE type. addLoginAuth registers implementations with
 * ServiceFactory for UI layout, privileges, project auto-save path, password encryption and
 * program type. Two of them come from the hasp service package and three are V3 shell
 * implementations. Each call of addLoginAuth binds every interface to a new instance.
 */
package com.drametia.hasp;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.atom.cost.extend.inf.IPrivilegeService;
import com.drametia.atom.cost.extend.inf.IPrjAutoSavePathService;
import com.drametia.atom.cost.extend.inf.IProgramType;
import com.drametia.atom.cost.extend.inf.IPwdService;
import com.drametia.atom.cost.extend.inf.IUIService;
import com.drametia.atom.shell.service.V3PrjAutoSavePathService;
import com.drametia.atom.shell.service.V3ProgramTypeService;
import com.drametia.atom.shell.service.V3PwdService;
import com.drametia.hasp.service.impl.HaspPrivilegeService;
import com.drametia.hasp.service.impl.HaspUIService;
import com.drametia.mole.login.auth.ILoginAuth;

public class HaspLoginAuth implements ILoginAuth {

	@Override
	public Login_Auth_Type getLogin_Auth_Type() {
		return Login_Auth_Type.OFFLINE;
	}

	@Override
	public void addLoginAuth() {
		try {
			ServiceFactory.registerService(IUIService.class, new HaspUIService()); // 布局UI
			ServiceFactory.registerService(IPrivilegeService.class, new HaspPrivilegeService()); // 权限

			ServiceFactory.registerService(IPrjAutoSavePathService.class, new V3PrjAutoSavePathService()); // 工程自动保存服务
			ServiceFactory.registerService(IPwdService.class, new V3PwdService()); // 加解密服务
			ServiceFactory.registerService(IProgramType.class, new V3ProgramTypeService()); // 程序工程类型服务

		} catch (HaspLoginAuthException e) {
		}
	}
}
