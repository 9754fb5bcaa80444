/*
 * Checks how HaspLoginAuth hooks into the host: registering its services in ServiceFactory, and
 * falling back to another login type when no dongle answers. ServiceFactory is one static map, so
 * each registration made here stays visible to every later test in the run.
 */
package com.drametia.hasp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.atom.cost.extend.inf.IPrivilegeService;
import com.drametia.atom.cost.extend.inf.IPrjAutoSavePathService;
import com.drametia.atom.cost.extend.inf.IProgramType;
import com.drametia.atom.cost.extend.inf.IPwdService;
import com.drametia.atom.cost.extend.inf.IUIService;
import com.drametia.atom.shell.service.V3PrjAutoSavePathService;
import com.drametia.atom.shell.service.V3ProgramTypeService;
import com.drametia.atom.shell.service.V3PwdService;
import com.drametia.hasp.protect.dog.Dogs;
import com.drametia.hasp.service.impl.HaspPrivilegeService;
import com.drametia.hasp.service.impl.HaspUIService;
import com.drametia.mole.login.auth.ILoginAuth.Login_Auth_Type;
import com.drametia.mole.login.auth.LoginAuthManager;

import org.junit.jupiter.api.Test;

class HaspLoginAuthTest {

	@Test
	void addLoginAuthRegistersTheServicesTheFactoryHandsOut() {
		HaspLoginAuth auth = new HaspLoginAuth();
		// A freshly built HaspLoginAuth reports OFFLINE before addLoginAuth has registered
		// anything.
		assertEquals(Login_Auth_Type.OFFLINE, auth.getLogin_Auth_Type());
		auth.addLoginAuth();
		// The UI and privilege services come from this plug-in; the auto-save path, password and
		// program type services are the host's own implementations, registered under their
		// interfaces.
		assertInstanceOf(HaspUIService.class, ServiceFactory.createService(IUIService.class));
		assertInstanceOf(HaspPrivilegeService.class, ServiceFactory.createService(IPrivilegeService.class));
		assertInstanceOf(V3PrjAutoSavePathService.class, ServiceFactory.createService(IPrjAutoSavePathService.class));
		assertInstanceOf(V3PwdService.class, ServiceFactory.createService(IPwdService.class));
		assertInstanceOf(V3ProgramTypeService.class, ServiceFactory.createService(IProgramType.class));

		// Kept so the next lines can show that the second registration replaced this instance.
		Object before = ServiceFactory.createService(IPrivilegeService.class);
		// The HaspLoginAuth in the frame package registers the same service types, and
		// ServiceFactory.registerService replaces the earlier binding.
		new com.drametia.hasp.frame.HaspLoginAuth().addLoginAuth();
		assertInstanceOf(HaspUIService.class, ServiceFactory.createService(IUIService.class));
		assertInstanceOf(HaspPrivilegeService.class, ServiceFactory.createService(IPrivilegeService.class));
		// The factory now answers with an object not equal to the one registered before.
		assertNotEquals(before, ServiceFactory.createService(IPrivilegeService.class));
	}

	@Test
	void loginWithoutKeyMovesToTheNextAuthTypeWhoseServiceAnswers() throws Exception {
		// Dogs.remove clears the dog client, so the next findDog asks Hasp, whose login always
		// fails and whose getLastError reports HASP_HASP_NOT_FOUND.
		Dogs.remove();
		new HaspLoginAuth().addLoginAuth();
		IPrivilegeService service = (IPrivilegeService) ServiceFactory.createService(IPrivilegeService.class);
		assertFalse(service.login());
		// After the failed login the auth manager has moved on to ONLINE.
		assertEquals(Login_Auth_Type.ONLINE, LoginAuthManager.getLoginAuthMgr().getLoginAuthType());
		// The factory no longer hands out the Hasp service, but the local reference still points
		// to it.
		assertFalse(ServiceFactory.createService(IPrivilegeService.class) instanceof HaspPrivilegeService);
		// logout on that earlier instance still returns true.
		assertTrue(service.logout());
	}
}
