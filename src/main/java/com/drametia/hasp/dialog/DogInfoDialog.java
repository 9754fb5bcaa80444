/*
 * Shows the type and ID of the dongle in use plus the specialties it covers, and lets the user
 * copy the same facts to the system clipboard. createDialogArea sets up a six-column grid and
 * hands it to createSoftSpecInfoPart, which reads QuotaDefSingleton and SoftUsageHaspDog to build
 * the labels. okPressed, behind the button labelled "复制", reads both singletons again and builds
 * the copied text itself, without reading the labels. Both places skip specialties whose code
 * prefix is null, so the text and the labels list the same entries.
 */
package com.drametia.hasp.dialog;

import com.drametia.atom.cost.business.listing.QuotaDefSingleton;
import com.drametia.atom.transfer.listing.model.AvailableQuotaSpecialty;
import com.drametia.hasp.Activator;
import com.drametia.hasp.protect.software.SoftUsageHaspDog;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.mole.uiutils.util.CommonDialog;
import com.drametia.mole.uiutils.util.DialogAssistant;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * 狗的信息对话框
 */
public class DogInfoDialog extends CommonDialog {
	public DogInfoDialog(Shell shell) {
		super(shell);
	}
	
	/**
	 * The OK id carries the copy action and the Cancel id carries the confirm label. Cancel is the
	 * default button, so pressing Enter closes the dialog rather than copying.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "复制", false);
		createButton(parent, IDialogConstants.CANCEL_ID, "确定", true);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite topComposite = (Composite) super.createDialogArea(parent);
		GridLayout gl = new GridLayout(6,false);
		gl.marginTop = 10;
		gl.marginLeft = 10;
		topComposite.setLayout(gl);

		
		createSoftSpecInfoPart(topComposite);		
		
		topComposite.layout();
		return topComposite;
	}

	/**
	 * Leaves the area empty, without even the dongle line, when no specialties are available.
	 */
	private void createSoftSpecInfoPart(final Composite topComposite) {
		List<AvailableQuotaSpecialty> availableQuotaDef = QuotaDefSingleton.getAvailableQuotaDef();
		if(availableQuotaDef == null || availableQuotaDef.isEmpty()){
			return;
		}
		
		Label srmIconLabel = new Label(topComposite, SWT.NONE);
		// The icon takes one column and two rows, and the tip and title labels each fill the other
		// five columns beside it.
		srmIconLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, true, 1, 2));
		srmIconLabel.setImage(ResourceManager.getImage(Activator.class, "icons/srm.png"));
		
		Label tipInfoLabel = new Label(topComposite, SWT.NONE);
		
		SoftUsageHaspDog haspDog = SoftUsageHaspDog.getInstance();
		String haspDogText = String.format("当前使用该软件狗类型：%s 狗号：%s ", haspDog.getHaspType(), haspDog.getHaspID());
		tipInfoLabel.setFont(ResourceManager.getFont("宋体", 9, SWT.NONE));
		tipInfoLabel.setText(haspDogText);
		tipInfoLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 5, 1));
		
		Label specInfoTitleLabel = new Label(topComposite, SWT.NONE);
		specInfoTitleLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 5, 1));
		specInfoTitleLabel.setText("软件狗包含以下专业：");
		
		// The separator spans all six columns, so the specialty labels start on a fresh row.
		new Label(topComposite, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 6, 1));
		
		for (final AvailableQuotaSpecialty availableQuotaSpecialty : availableQuotaDef) {
			if(availableQuotaSpecialty.getCodePrefix() == null){
				continue;
			}
			
			// Each specialty takes one grid cell, so they wrap six to a row.
			Label specLabel = new Label(topComposite, SWT.NONE);
			specLabel.setText(availableQuotaSpecialty.getSpec());
		}
	}
	
	/**
	 * super.okPressed is not called, so the dialog stays open after copying and only the confirm
	 * button closes it.
	 */
	@Override
	protected void okPressed() {
		SoftUsageHaspDog haspDog = SoftUsageHaspDog.getInstance();
		List<AvailableQuotaSpecialty> availableQuotaDef = QuotaDefSingleton.getAvailableQuotaDef();
		//狗的基本信息
		String info = String.format("软件狗类型：%s 狗号：%s ", haspDog.getHaspType(), haspDog.getHaspID());
		if(availableQuotaDef != null && !availableQuotaDef.isEmpty()){
			//狗包含的专业信息
			StringBuilder specInfo = new StringBuilder();
			for (final AvailableQuotaSpecialty availableQuotaSpecialty : availableQuotaDef) {
				if(availableQuotaSpecialty.getCodePrefix() == null){
					continue;
				}
				specInfo.append(availableQuotaSpecialty.getSpec()).append("，");
			}
			
			String spec = specInfo.toString();
			// Cuts off the trailing separator, so "A，B，" becomes "A，B".
			info += String.format(",软件狗包含专业：%s", spec.substring(0, spec.length() - 1));
		}
		
		//copy到剪切板
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable trans = new StringSelection(info);  
		clipboard.setContents(trans, null);
		DialogAssistant.openInfomation("狗信息已经复制到剪切板。");
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		// The title is set before super.configureShell runs.
		newShell.setText("软件授权信息");
		super.configureShell(newShell);
	}
}
