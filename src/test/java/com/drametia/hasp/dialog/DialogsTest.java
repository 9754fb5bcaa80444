/*
 * Drives three SWT dialogs: the dongle chooser, the dongle info dialog with its copy button, and
 * the membership dialog. Each test queues its clicks with asyncExec before the call that blocks in
 * a dialog's event loop, so they run once that loop reads events. Readings are gathered into lists
 * and checked after the dialog returns. find, shell and select locate widgets and fire events
 * without a real mouse.
 */
package com.drametia.hasp.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.atom.cost.business.listing.QuotaDefSingleton;
import com.drametia.atom.cost.extend.inf.IUIService;
import com.drametia.atom.transfer.listing.model.AvailableQuotaSpecialty;
import com.drametia.hasp.HaspLoginAuth;
import com.drametia.hasp.protect.HaspDog;
import com.drametia.hasp.protect.HaspDogInfo;
import com.drametia.hasp.protect.dog.Dogs;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;

/** Opens the dialogs under Xvfb; what the user does runs from asyncExec inside their event loops. */
class DialogsTest {

	/**
	 * Walks the widget tree depth first in getChildren order; a matching Composite is added and
	 * then searched as well, and an empty list comes back when nothing matches.
	 */
	static <T> List<T> find(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			// Controls sit inside nested composites, so a flat getChildren call would miss them.
			if (child instanceof Composite) {
				found.addAll(find((Composite) child, type));
			}
		}
		return found;
	}

	/**
	 * Matches the exact title among the display's open shells and skips disposed ones.
	 */
	static Shell shell(String title) {
		for (Shell shell : Display.getDefault().getShells()) {
			if (!shell.isDisposed() && title.equals(shell.getText())) {
				return shell;
			}
		}
		// Failing with an AssertionError shows up as a test failure rather than a later
		// NullPointerException.
		throw new AssertionError("no shell " + title);
	}

	/**
	 * Fires a bare Selection event; it does not change the button's selection state, which the
	 * callers set on their own.
	 */
	static void select(Button button) {
		button.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	void selectDogDialogPreselectsTheFirstAndGivesBackTheChosenDongle() throws Exception {
		Display display = Display.getDefault();
		HaspDogInfo info = Dogs.parse(Dogs.client(), Dogs.hasp("1001", "", "127.0.0.1", "host-a"),
				Dogs.hasp("1002", "", "127.0.0.1", "host-b"));
		List<HaspDog> dogs = Dogs.dogs(info);
		List<Boolean> preselected = new ArrayList<>();
		// Queued before selectActiveDogItem blocks, so this runs inside the chooser's event loop.
		display.asyncExec(() -> {
			Shell shell = shell("选择软件锁");
			List<Button> radios = new ArrayList<>();
			Button ok = null;
			for (Button button : find(shell, Button.class)) {
				// Radio buttons are the dongle choices; any other button is taken as OK, and the
				// last one found wins.
				if ((button.getStyle() & SWT.RADIO) != 0) {
					radios.add(button);
				} else {
					ok = button;
				}
			}
			// Reads the initial state: the expected [true, false] means the first dongle comes
			// preselected.
			radios.forEach(radio -> preselected.add(radio.getSelection()));
			// setSelection fires no events, so both radios get their new state first and are then
			// notified, letting the listeners see the deselect and the select.
			radios.get(0).setSelection(false);
			radios.get(1).setSelection(true);
			select(radios.get(0));
			select(radios.get(1));
			select(ok);
		});
		// selectActiveDogItem is private and reached by reflection; invoke returns only after OK
		// closes the dialog.
		Method choose = HaspDogInfo.class.getDeclaredMethod("selectActiveDogItem", List.class, String.class);
		choose.setAccessible(true);
		Object chosen = choose.invoke(info, dogs, Dogs.VENDOR);
		assertEquals(List.of(true, false), preselected);
		// The chooser hands back the very HaspDog object of the second dongle.
		assertSame(dogs.get(1), chosen);
	}

	@Test
	void dogInfoDialogCopiesTypeIdAndSpecialtiesWithACodePrefix() throws Exception {
		Display display = Display.getDefault();
		Dogs.insert(6500, 35);
		// QuotaDefSingleton's list is shared and static, so it is cleared before use and again at
		// the end. The specialty with a null code is expected to be left out of the copied text.
		List<AvailableQuotaSpecialty> specialties = QuotaDefSingleton.getAvailableQuotaDef();
		specialties.clear();
		specialties.add(new AvailableQuotaSpecialty("建筑", "A"));
		specialties.add(new AvailableQuotaSpecialty("无前缀", null));
		specialties.add(new AvailableQuotaSpecialty("安装", "C"));
		DogInfoDialog dialog = new DogInfoDialog(null);
		// Without blocking, open returns at once and the test thread goes on to click copy.
		dialog.setBlockOnOpen(false);
		dialog.open();
		List<String> notice = new ArrayList<>();
		display.asyncExec(() -> {
			// The copy click opens this notice box, which runs its own loop until the queued
			// runnable closes it.
			Shell box = shell("提示信息");
			notice.add(find(box, org.eclipse.swt.widgets.Label.class).get(1).getText());
			box.close();
		});
		find(dialog.getShell(), Button.class).stream().filter(b -> "复制".equals(b.getText())).forEach(DialogsTest::select);
		assertTrue(dialog.close());
		specialties.clear();
		// The second Label in the notice box holds the message text.
		assertEquals(List.of("狗信息已经复制到剪切板。"), notice);
		// The copied text joins the specialties that have a code, in list order, with a full-width
		// comma.
		assertEquals("软件狗类型：HASP-HL 狗号：1001 ,软件狗包含专业：建筑，安装",
				Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	void memberInfoDialogShowsTheSchemeColumnsAndTheDongleFeatures() throws Exception {
		Display display = Display.getDefault();
		Dogs.insert(6500, 35, 3590);
		// Registers HaspUIService so the factory can return it at the call below.
		new HaspLoginAuth().addLoginAuth();
		List<String> seen = new ArrayList<>();
		display.asyncExec(() -> {
			Shell shell = shell("软件授权信息");
			Table table = find(shell, Table.class).get(0);
			for (TableColumn column : table.getColumns()) {
				seen.add(column.getText());
			}
			for (TableItem item : table.getItems()) {
				seen.add(item.getText(0) + "|" + item.getText(1) + "|" + item.getText(2));
			}
			// The MouseUp on the first CLabel is the last action; showSoftInfoDialog must return
			// after it for the assertion to run.
			find(shell, CLabel.class).get(0).notifyListeners(SWT.MouseUp, new Event());
		});
		((IUIService) ServiceFactory.createService(IUIService.class)).showSoftInfoDialog(null);
		// Features 35 and 3590 each give one row with the expiry set by Dogs.insert; the product
		// feature 6500 gives none.
		assertEquals(List.of("会员名称", "到期时间", "来源", "计价会员|2030-1-1|软件锁", "审核版|2030-1-1|软件锁"), seen);
	}
}
