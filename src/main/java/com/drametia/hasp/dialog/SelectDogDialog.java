/*
 * Asks the user to choose one of several detected dongles to start the software with. The dialog
 * area shows a count line, then for each dogItems entry a radio button labelled with its ID and a
 * line with the license manager's IP and host name. Selecting a radio stores that entry in
 * selectDogItem, and the first entry is preselected both on screen and in the field. After the
 * dialog closes the caller reads the choice through getSelectDogItem. Only an OK button is
 * offered.
 */
package com.drametia.hasp.dialog;

import com.drametia.hasp.HaspDogItem;
import com.drametia.hasp.LicenseManager;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.mole.uiutils.util.CommonDialog;
import com.drametia.ui.common.widget.HButton;
import com.drametia.ui.common.widget.HLabel;
import com.drametia.ui.common.widget.util.WidgetFactory;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * 选择狗对话框
 */
public class SelectDogDialog extends CommonDialog {
	private List<HaspDogItem> dogItems;
	private HaspDogItem selectDogItem;
	private String vendorCode;

	/**
	 * dogItems must hold at least one entry, because createDialogArea reads get(0).
	 */
	public SelectDogDialog(Shell shell, List<HaspDogItem> dogItems, String vendorCode) {
		super(shell);
		this.dogItems = dogItems;
		this.vendorCode = vendorCode;
		setShellStyle(SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 30;
		layout.marginHeight = 20;
		layout.verticalSpacing = 5;
		composite.setLayout(layout);
		{
			HLabel numlabel = new HLabel(composite, SWT.NONE);
			numlabel.setFont(ResourceManager.getFont("宋体", 9, SWT.BOLD));
			numlabel.setForeground(ResourceManager.getColor(0, 0, 255));
			numlabel.setText(String.format("您的电脑上插了%d只软件锁，请选择其中一只软件锁启动软件", dogItems.size()));
		}
		for (int i = 0; i < dogItems.size(); i++) {
			final HaspDogItem dItem = dogItems.get(i);
			LicenseManager licenseManager = dItem.getLicense_manager();

			{
				StringBuffer bf = new StringBuffer();
				bf.append("锁号：");
				bf.append(dItem.getId());
				HButton radioButton = WidgetFactory.createRadioButton(composite, bf.toString(),
						new SelectionAdapter() {
							public void widgetSelected(SelectionEvent e) {
								// In SWT a radio fires widgetSelected when it is deselected too,
								// so the field changes only for the button that became selected.
								if (((Button) e.widget).getSelection()) {
									selectDogItem = dItem;
								}
							}
						}, i == 0);

				GridDataFactory.fillDefaults().indent(0, 10).applyTo(radioButton);
			}
			StringBuffer bf = new StringBuffer();
			// With no license manager the label stays empty but is still added, so each entry
			// takes two rows.
			if (licenseManager != null) {
				bf.append("IP：");
				bf.append(licenseManager.getIp());
				bf.append("　　");
				bf.append("主机名：");
				bf.append(licenseManager.getHostname());
			}

			HLabel iph = new HLabel(composite, SWT.WRAP);
			iph.setText(bf.toString());
			GridDataFactory.fillDefaults().indent(5, 5).applyTo(iph);
		}
		// Set directly so the first entry is the result even if the user never clicks a radio.
		selectDogItem = dogItems.get(0);
		return composite;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("选择软件锁");
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}

	@Override
	protected void okPressed() {
		super.okPressed();
	}

	@Override
	protected Point getInitialSize() {
		return new Point(420, 300);
	}

	public HaspDogItem getSelectDogItem() {
		return selectDogItem;
	}
}
