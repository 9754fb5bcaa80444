/*
 * Modal dialog with no button bar that shows account and real-name details and a table of the
 * dongle features present on the current dongle. createContents lays out only the dialog area and
 * the button bar, and createButtonBar returns null, so the dialog is closed through an image label
 * in the top-right corner that calls cancelPressed. The dialog area paints a background image,
 * puts the close row on top, then a main part indented 260 pixels. The main part holds a
 * four-column account grid (createAuthPart) and a feature table (createHaspMemberTablePart) fed by
 * genHaspMembers. Values come from the SoftUsageHaspDog singleton and from IPrivilegeService and
 * IUIService created by ServiceFactory.
 */
package com.drametia.hasp.dialog;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.atom.cost.extend.inf.IPrivilegeService;
import com.drametia.atom.cost.extend.inf.IUIService;
import com.drametia.hasp.protect.HaspFeature;
import com.drametia.hasp.protect.HaspFeatures;
import com.drametia.hasp.protect.software.SoftUsageHaspDog;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.mole.resourcemanager.define.ShareIcons;
import com.drametia.mole.uiutils.util.CommonDialog;
import com.drametia.mole.uiutils.util.DialogUtil;
import com.drametia.mole.uiutils.util.grid.column.ColumnPropertyPersistent;
import com.drametia.mole.uiutils.util.grid.column.TableGenerator;
import com.drametia.mole.uiutils.util.grid.contentprovider.CommonContentProvider;
import com.drametia.mole.uiutils.util.grid.dataviewer.EasyDataViewer;
import com.drametia.support.tools.StringUtil;
import com.drametia.ui.common.widget.util.WidgetFactory;
import com.drametia.uiutil.layout.LayOutUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

public class HaspMemberInfoDialog extends CommonDialog {
	private CLabel closeButton;
	private TableViewer tableViewer;
	private Table table;

	public HaspMemberInfoDialog(Shell parentShell) {
		super(parentShell);
		// Only APPLICATION_MODAL is given, with no trim flags, so the shell has no title bar and
		// the close label stands in for its close box.
		setShellStyle(SWT.APPLICATION_MODAL);
	}

	/**
	 * Replaces the inherited layout with zero margins and spacing so the dialog area, and its
	 * background image, reach the shell edges.
	 */
	protected Control createContents(Composite parent) {

		Composite composite = null;
		{
			composite = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.marginHeight = 0;
			layout.marginWidth = 0;
			layout.verticalSpacing = 0;
			composite.setLayout(layout);
			composite.setLayoutData(new GridData(GridData.FILL_BOTH));
			// Applying the dialog font before initializeDialogUnits makes dialog-unit sizing
			// follow that font.
			applyDialogFont(composite);
			initializeDialogUnits(composite);
		}
		{
			dialogArea = createDialogArea(composite);
		}
		{
			// createButtonBar returns null here, so buttonBar ends up null.
			buttonBar = createButtonBar(composite);
		}

		return composite;
	}

	private void setBackgroundImage(Composite dialogArea) {
		dialogArea.setBackgroundImage(ResourceManager.getImage(
				HaspMemberInfoDialog.class, "icons/auth.bmp"));
		// INHERIT_FORCE makes every child draw over the parent's background image instead of its
		// own background.
		dialogArea.setBackgroundMode(SWT.INHERIT_FORCE);
	}

	protected Control createDialogArea(Composite parent) {
		{
			Composite dialogArea = (Composite) super.createDialogArea(parent);
			{
				setBackgroundImage(dialogArea);
				{
					Composite top = new Composite(dialogArea, SWT.NONE);
					createCloseButton(top);
				}

				{
					Composite mainPart = new Composite(dialogArea, SWT.NONE);
					GridLayout layout = new GridLayout();
					// Moves all content 260 pixels right, leaving the left part of the background
					// image uncovered.
					layout.marginLeft = 260;
					layout.marginHeight = 0;
					layout.verticalSpacing = 0;
					mainPart.setLayout(layout);
					mainPart.setLayoutData(new GridData(GridData.FILL_BOTH));
					createMainPart(mainPart);
				}
			}

			return dialogArea;
		}
	}

	private void createCloseButton(Composite top) {
		RowLayout layout = new RowLayout();
		layout.marginLeft = 0;
		layout.marginTop = 0;
		layout.marginRight = 10;
		layout.marginBottom = 0;
		top.setLayout(layout);
		GridData gridData = new GridData(11);
		// Right alignment puts the close row, and the close label in it, at the top-right corner.
		gridData.horizontalAlignment = SWT.RIGHT;
		top.setLayoutData(gridData);
		{
			closeButton = new CLabel(top, SWT.RIGHT | SWT.NO_FOCUS);
			closeButton.setImage(ShareIcons.getIcons("关闭.png"));
			closeButton.setCursor(this.getShell().getDisplay()
					.getSystemCursor(SWT.CURSOR_HAND));
			// Listeners are added only after closeButton is assigned, since addCloseButtonListener
			// does nothing while the field is null.
			addCloseButtonListener();
		}
	}

	private void createMainPart(Composite mainPart) {
		Composite authPart = new Composite(mainPart, SWT.NONE);
		{
			authPart.setLayoutData(new GridData(GridData.FILL_BOTH));
			GridLayout layout = new GridLayout();
			authPart.setLayout(layout);
		}

		{
			Label label = new Label(authPart, SWT.WRAP);
			label.setFont(ResourceManager.getFont("宋体", 9, SWT.BOLD));
			label.setText("帐号信息：");
		}
		{
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.horizontalIndent = 0;
			
			Composite authPart2 = createAuthPart(authPart);
			authPart2.setLayoutData(gridData);
		}
		
		{
			Label label = new Label(authPart, SWT.WRAP);
			label.setFont(ResourceManager.getFont("宋体", 9, SWT.BOLD));
			label.setText("授权信息：");
		}
		{
			createHaspMemberTablePart(authPart);
		}

	}

	/**
	 * SWT.DEFAULT lets the label size itself to its text.
	 */
	private Label createAuthTitle(Composite authPart, String text) {
		GridData gridData = new GridData(SWT.DEFAULT, SWT.DEFAULT);
		Label label = new Label(authPart, SWT.NONE);
		label.setText(text);
		label.setLayoutData(gridData);
		return label;
	}

	private Composite createAuthPart(Composite authPart) {
		Composite composite = new Composite(authPart, SWT.NONE);
		// Four columns hold label/value pairs: lock number and encrypted lock number, real-name
		// mode and registration time, then name and code rows whose values span three columns.
		GridLayout layout = LayOutUtil.createFillGridLayout(4);
		layout.verticalSpacing = 5;
		layout.horizontalSpacing = 5;
		composite.setLayout(layout);

		{
			createAuthTitle(composite, "锁　　号:");
			Control lockNumText = WidgetFactory.createText(composite,SoftUsageHaspDog.getInstance().getHaspID(), SWT.BORDER | SWT.READ_ONLY);
			GridDataFactory.fillDefaults().hint(90, SWT.DEFAULT).applyTo(lockNumText);
		}

		{
			createAuthTitle(composite, "加密锁号:");
			IPrivilegeService service = (IPrivilegeService) ServiceFactory
					.createService(IPrivilegeService.class);
			
			Control encLockNumText = WidgetFactory.createText(composite,service.getEncSerialNumber(""), SWT.BORDER | SWT.READ_ONLY);
			encLockNumText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		}

		createAuthTitle(composite, "实名方式:");

		IUIService service = (IUIService) ServiceFactory
				.createService(IUIService.class);

		// Value 1 gives "单位实名" with credit-code and company-name captions. Value 2 gives "个人实名"
		// with ID-number and name captions. Any other value keeps "未实名" with the company-style
		// captions.
		int authType = service.getAuthType();
		String authTypeDesc = "未实名";
		String authCodeDesc = "信用代码:";
		String authNameDesc = "公司名称:";
		if (authType == 1) {
			authTypeDesc = "单位实名";
		} else if (authType == 2) {
			authTypeDesc = "个人实名";
			authCodeDesc = "身份证号码:";
			authNameDesc = "姓名:";
		}

		{
			Control authTypeText = WidgetFactory.createText(composite,authTypeDesc, SWT.BORDER | SWT.READ_ONLY);
			GridDataFactory.fillDefaults().hint(90, SWT.DEFAULT).applyTo(authTypeText);

		}
		{
			createAuthTitle(composite, "登记时间:");

			Control authTimeText = WidgetFactory.createText(composite,StringUtil.getStringWhetherNull(service.getAuthTime()), SWT.BORDER | SWT.READ_ONLY);
			authTimeText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		}

		{
			createAuthTitle(composite, authNameDesc);
			Control authNameText = WidgetFactory.createText(composite,StringUtil.getStringWhetherNull(service.getAuthName()), SWT.BORDER | SWT.READ_ONLY);
			// Spanning the three columns after the caption lets the name fill the whole row.
			GridData gridData = new GridData(SWT.FILL, SWT.DEFAULT, true, false, 3, 1);
			authNameText.setLayoutData(gridData);

		}

		{
			createAuthTitle(composite, authCodeDesc);
			Control authCodeText = WidgetFactory.createText(composite,StringUtil.getStringWhetherNull(service.getAuthCode()), SWT.BORDER | SWT.READ_ONLY);
			GridData gridData = new GridData(SWT.FILL, SWT.DEFAULT, true, false, 3, 1);
			authCodeText.setLayoutData(gridData);

		}

		return composite;

	}


	/**
	 * Column definitions come from memberGridScheme.xml. The registered viewer computes two
	 * properties for HaspFeature rows: "deadline" is the dongle's end day for that feature ID, and
	 * "source" is always "软件锁". Any other property goes to the default lookup.
	 */
	private void createHaspMemberTablePart(Composite authPart) {
		{
			tableViewer = new TableViewer(authPart,
					SWT.BORDER | SWT.FULL_SELECTION
							| SWT.H_SCROLL | SWT.V_SCROLL);

			table = tableViewer.getTable();
			table.setHeaderVisible(true);
			table.setBackground(ResourceManager.getColor(255, 255, 255));
			table.setLayoutData(new GridData(GridData.FILL_BOTH));

			tableViewer.setContentProvider(new CommonContentProvider());
			List columns = new ColumnPropertyPersistent()
					.readScheme("memberGridScheme.xml").getColumns();
			TableGenerator tableGenerator = new TableGenerator(tableViewer,
					columns);
			tableGenerator.registDataViewer(HaspFeature.class, new EasyDataViewer() {
				public Object getFieldValue(Object rowObj, String propertyName) {
					if("deadline".equals(propertyName)){//特征访问
						HaspFeature haspFeature = (HaspFeature)rowObj;
						return SoftUsageHaspDog.getInstance().getEndDay(haspFeature.getFeatureID());
					}else if("source".equals(propertyName)){
						return "软件锁";
					}
					return super.getFieldValue(rowObj, propertyName);
				};
			});
			tableGenerator.generateColumns();
			// The input is the filtered feature list; the content provider was set before this
			// call so the viewer can read it.
			tableViewer.setInput(genHaspMembers());
		}
	}

	/**
	 * Keeps the order of the global feature list and drops feature 6500 and any feature the
	 * current dongle's detFeature rejects. For example, features 6500, 101 and 102 on a dongle
	 * that holds only 101 give [101].
	 */
	private List<HaspFeature> genHaspMembers() {
		Collection<HaspFeature> features = HaspFeatures.getFeatures().getFeatureList();
		List<HaspFeature> haspMembers = new ArrayList<HaspFeature>();
		for (HaspFeature feature : features) {
			if(feature.getFeatureID() == 6500){
				continue;//6500号特征不显示
			}
			if(!SoftUsageHaspDog.getInstance().detFeature(feature.getFeatureID())){//没有该特征，跳过
				continue;
			}
			
			haspMembers.add(feature);
		}

		return haspMembers;
	}

	/**
	 * Returning null removes the button bar; the close label is the way out.
	 */
	protected Control createButtonBar(Composite parent) {
		return null;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("软件授权信息");
	}

	protected Point getInitialSize() {
		this.overrideSize = false;
		// The size is fixed at 660×438 whatever the content needs.
		return new Point(660, 438);
	}

	protected Point getInitialLocation(Point initialSize) {
		return DialogUtil.getCenterInitialLocation(initialSize);
	}
	
	/**
	 * Pressing or hovering swaps in the "_b" icon, and leaving restores the normal one. Releasing
	 * the mouse calls cancelPressed, closing the dialog with the cancel code. On enter, the parent
	 * is laid out again after the image change.
	 */
	private void addCloseButtonListener() {
        if (closeButton != null) {
            closeButton.addMouseListener(new MouseAdapter() {
                public void mouseUp(MouseEvent e) {
                    cancelPressed();
                }

                public void mouseDown(MouseEvent e) {
                    closeButton.setImage(ShareIcons.getIcons("关闭_b.png"));
                }
            });
            closeButton.addMouseTrackListener(new MouseTrackAdapter() {
                public void mouseEnter(MouseEvent e) {
                    closeButton.setImage(ShareIcons.getIcons("关闭_b.png"));
                    closeButton.getParent().layout(true);
                };

                public void mouseExit(MouseEvent e) {
                    closeButton.setImage(ShareIcons.getIcons("关闭.png"));
                }

            });
        }

    }
}
