/*
 * Plugs dongle-based authentication into login as the offline type; addLoginAuth registers the
 * dongle-backed UI and privilege service implementations with ServiceFactory under their
 * interfaces.
 */
package com.drametia.hasp.frame;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.hasp.service.impl.HaspPrivilegeService;
import com.drametia.hasp.service.impl.HaspUIService;
import com.drametia.atom.cost.extend.inf.IPrivilegeService;
import com.drametia.atom.cost.extend.inf.IUIService;
import com.drametia.mole.login.auth.ILoginAuth;

public class HaspLoginAuth implements ILoginAuth {

	@Override
	public Login_Auth_Type getLogin_Auth_Type() {
		return Login_Auth_Type.OFFLINE;
	}
	
	@Override
	public void addLoginAuth() {
		ServiceFactory.registerService(IUIService.class, new HaspUIService());
		ServiceFactory.registerService(IPrivilegeService.class, new HaspPrivilegeService());
	}

}
