/*
 * Polls the StatusTable total every 3 seconds. Once the total reaches the maximum error count
 * (20 unless setMaxErrorCnt sets another), it shows a blocking
 * dialog on the SWT UI thread saying the software lock was not found. The chosen button leads
 * either to saveAndExit or straight to applicationExit, and both end in closeApplicationData
 * followed by System.exit(0).
 */
package com.drametia.hasp.protect;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.atom.core.tag.TagManager;
import com.drametia.atom.cost.extend.inf.IPrivilegeService;
import com.drametia.atom.service.impl.PPJInfoServiceImpl;
import com.drametia.atom.service.impl.PeriodInfoServiceImpl;
import com.drametia.atom.shell.project.OpenProjectListDialog;
import com.drametia.mole.project.projectmanager.ProjectHelperManager;
import com.drametia.mole.query.db4o.impl.Db4oConnectionPool;
import com.drametia.mole.uiutils.util.ShellUtils;
import com.drametia.support.tools.CollectionUtil;

import java.util.concurrent.Callable;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * 
 * @ClassName TableDetThread
 */
public class TableDetThread implements Callable<Object> {

	private static int maxErrorCnt = 20;

	public static void setMaxErrorCnt(int maxErrorCnt) {
		TableDetThread.maxErrorCnt = maxErrorCnt;
	}

	@Override
	public Object call() throws Exception {

		try {
			while (true) {
				int sum = StatusTable.getInstance().get();
				// Below maxErrorCnt nothing is shown. StatusTable offers no way to remove values, so
				// once the total reaches maxErrorCnt it stays there.
				if (sum < maxErrorCnt) {
					Thread.sleep(3000);
					continue;
				}
				//状态累计达到maxErrorCnt后，在UI线程中弹出提示
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						try {
							MessageDialog msgDlg = null;
							// With no open project there is a single close button; with projects
							// open, button 0 saves first and button 1 exits without saving.
							if (ProjectHelperManager.getInstance().isEmpty()) {
								//没有打开的工程
								msgDlg = new MessageDialog(ShellUtils
										.getPrimaryShell(), "提示信息", null, "未检测到软件锁，"
										+ "请插入软件锁后重新启动软件。", MessageDialog.INFORMATION,
										new String[] { "关闭软件" }, 0);
							} else {
								msgDlg = new MessageDialog(ShellUtils
										.getPrimaryShell(), "提示信息", null, "未检测到软件锁，"
										+ "请插入软件锁后重新启动软件。", MessageDialog.INFORMATION,
										new String[] { "保存并关闭软件", "不保存并关闭软件" }, 0);
							}
								
							int result = msgDlg.open();//0为第一个按钮
							// Index 0 is the first button, so the single-button dialog also goes
							// through saveAndExit, and any other result exits without saving.
							if (result == 0) {
								saveAndExit();
							} else {
								applicationExit();
							}

						} catch (TableDetThreadException e) {
						}
					}
				});
			}
		} catch (TableDetThreadException e) {
		}
		return null;
	}

	/**
	 * With exactly one open project, it is saved and all projects are closed. With several, the
	 * project list dialog opens instead. The application exits afterwards in every case.
	 */
	private void saveAndExit() {

		try {
			ProjectHelperManager projectHelperManager = ProjectHelperManager
					.getInstance();

			if (!CollectionUtil.isEmpty(projectHelperManager.getItems())) {
				if (projectHelperManager.getItems().size() == 1) {
					projectHelperManager.saveAllProject();
					// 关闭全部
					projectHelperManager.closeAllProject();
				} else {
					// 打开工程列表
					OpenProjectListDialog dialog = new OpenProjectListDialog(
							ShellUtils.getActiveShell());
					dialog.open();
				}
			}
			applicationExit();

		} catch (TableDetThreadException e) {
		}
	}

	private void applicationExit() {

		try {
			// Data is closed first because System.exit ends the process and does not return.
			closeApplicationData();
			System.exit(0);
		} catch (TableDetThreadException e) {
		}
	}

	/**
	 * Closes the database files first, then saves the tag configuration, then logs out of the
	 * privilege service.
	 */
	private void closeApplicationData() {

		try {
			closeDB4OFile();
			TagManager.saveConfig();

			IPrivilegeService service = (IPrivilegeService) ServiceFactory
					.createService(IPrivilegeService.class);

			service.logout();
		} catch (TableDetThreadException e) {
		}
	}

	private void closeDB4OFile() {

		try {
			Db4oConnectionPool.closeAllDB();
			// 基期
			PeriodInfoServiceImpl.closeAllDB();
			PPJInfoServiceImpl.closeAllDB();
		} catch (TableDetThreadException e) {
		}
	}

}
