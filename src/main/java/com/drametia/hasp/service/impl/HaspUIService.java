/*
 * Builds the application title and answers the UI service's login, user and authorization queries
 * from the singleton dongle object. getAppTitle resets a base title, lets the free or member
 * helper rewrite it depending on whether the dongle check passes, then appends an expiry notice.
 * The member path refines the title further by the dongle's feature list and by a 64-bit OS. All
 * of this writes to the shared static ApplicationInfo.ApplicationName. Login succeeds only through
 * a looked-up after-login service. Most identity getters return fixed values, and authorization
 * details come from the dongle, with null or zero returned when HaspUIServiceException is caught.
 */
package com.drametia.hasp.service.impl;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.atom.constants.application.ApplicationInfo;
import com.drametia.atom.cost.extend.inf.IAfterLogineShow;
import com.drametia.atom.cost.extend.inf.IUIService;
import com.drametia.atom.service.inf.IUserLoginService;
import com.drametia.atom.shell.authority.FunctionSwitcher;
import com.drametia.atom.systemparam.GlobalParams;
import com.drametia.hasp.dialog.HaspMemberInfoDialog;
import com.drametia.hasp.protect.software.SoftUsageHaspDog;
import com.drametia.mole.login.auth.LoginAuthManager;
import com.drametia.mole.molemanager.ui.action.OpenFileHandler;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.dll.CommonDllLoader;
import com.drametia.support.tools.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class HaspUIService
        implements IUIService
{
    public String getAppTitle()
    {
        ApplicationInfo.ApplicationName = "星河计价软件";
        if (!SoftUsageHaspDog.getInstance().judge()) {
            fillFreeMemberVersionTitle();
        } else {
            fillMemberVersionTitle();
        }
        // The title including the expiry notice is also stored back as the application name
        ApplicationInfo.ApplicationName = ApplicationInfo.ApplicationName + getRemainDayInfo();
        return ApplicationInfo.ApplicationName;
    }
    
    private static String getRemainDayInfo()
    {
        int levaveDay = SoftUsageHaspDog.getInstance().getLevaveDay();
        // The notice shows only when 0 to 30 days remain, both ends included: 0 and 30 produce it,
        // while 31 or -1 return the empty string.
        if ((levaveDay >= 0) && (levaveDay <= 30))
        {
            String maxEndDay = SoftUsageHaspDog.getInstance().getMaxEndDay();
            if (!StringUtil.isStringEmptyOrNull(maxEndDay)) {
                return String.format(" （软件狗将于%s到期）", new Object[] { maxEndDay });
            }
        }
        return "";
    }
    
    private void fillMemberVersionTitle()
    {
        List<Integer> userFeatures = SoftUsageHaspDog.getInstance().getUserFeatures();
        if ((userFeatures.size() == 1) && (userFeatures.contains(3580))) {
            ApplicationInfo.ApplicationName = "星河计价软件（学生版）";
        } else if (userFeatures.contains(3598)) {
            ApplicationInfo.ApplicationName = "星河计价软件（福建教学免费版）";
        } else if (userFeatures.contains(3599)) {
            ApplicationInfo.ApplicationName = "星河计价软件（福建教学版）";
        } else if (userFeatures.contains(3560)) {
            ApplicationInfo.ApplicationName = "星河计价软件（厦门审核版）";
        } else if (userFeatures.contains(3590)) {
            ApplicationInfo.ApplicationName = "星河计价软件（审核版）";
        }
        // On a 64-bit OS, when the title has an edition bracket, the marker goes inside it, so
        // "（审核版）" becomes "（审核64位版）"; replace rewrites every occurrence. Otherwise it is appended
        // in ASCII parentheses.
        if (CommonDllLoader.isX86_64OS()) {
            if (ApplicationInfo.ApplicationName.contains("版）")) {
                ApplicationInfo.ApplicationName = ApplicationInfo.ApplicationName.replace("版）", "64位版）");
            } else {
                ApplicationInfo.ApplicationName += "(64位版)";
            }
        }
    }
    
    private void fillFreeMemberVersionTitle()
    {
        try
        {
            if (GlobalParams.isErpEnable()) {
                ApplicationInfo.ApplicationName = "星河计价软件（示例客户专用版本）（免费版）";
            } else {
                ApplicationInfo.ApplicationName = "星河计价软件（免费版）";
            }
        }
        catch (HaspUIServiceException e) {}
    }
    
    public boolean showLogin(Shell shell, boolean autoLogin, boolean isForce)
    {
        // All three arguments are ignored, and no dialog is shown; the result is only the outcome
        // of the checks below.
        return checkBidControl();
    }
    
    private boolean checkBidControl()
    {
        try
        {
            // The service is looked up on each call. The real-name check runs first, so bid
            // control is only queried for registered users, and both must be true to return true.
            IAfterLogineShow show = (IAfterLogineShow)ServiceFactory.createService(IAfterLogineShow.class);
            if (!show.hasRealName()) {
                return false;
            }
            return show.hasBidControl();
        }
        catch (HaspUIServiceException e) {}
        return false;
    }
    
    public void showSoftInfoDialog(Shell parentShell)
    {
        try
        {
            // If HaspUIServiceException is caught, the dialog simply does not open and nothing is
            // reported.
            new HaspMemberInfoDialog(parentShell).open();
        }
        catch (HaspUIServiceException e) {}
    }
    
    public void showNetDogConfig(Shell shell) {}
    
    public Map<String, String> getUserInfo()
    {
        try
        {
            // A single-entry map holds the dongle id under the member-name label; the method
            // returns null if HaspUIServiceException is caught.
            Map<String, String> userInfo = new HashMap<>();
            userInfo.put("会员名称", SoftUsageHaspDog.getInstance().getHaspID());
            return userInfo;
        }
        catch (HaspUIServiceException e) {}
        return null;
    }
    
    public String getLoginStyle()
    {
        // Login is always reported as offline, which matches the null token and zero user id
        // returned below.
        return "OFFLINE";
    }
    
    public String getCurToken()
    {
        return null;
    }
    
    public long getCurUserID()
    {
        return 0L;
    }
    
    public void setLoginStyle(boolean loginStyle)
    {
        // This only forwards the flag to LoginAuthManager; getLoginStyle above still returns its
        // fixed value.
        LoginAuthManager.setLoginStyle(loginStyle);
    }
    
    public boolean canUserLicence()
    {
        return true;
    }
    
    public boolean containStatus(Integer status)
    {
        return false;
    }
    
    public String getCurIP()
    {
        return "";
    }
    
    public int getAuthType()
    {
        try
        {
            // This and the three getters below read real-name data straight from the dongle; on
            // HaspUIServiceException they return 0 or null instead.
            return SoftUsageHaspDog.getInstance().getRealType();
        }
        catch (HaspUIServiceException e) {}
        return 0;
    }
    
    public String getAuthCode()
    {
        try
        {
            return SoftUsageHaspDog.getInstance().getRealNo();
        }
        catch (HaspUIServiceException e) {}
        return null;
    }
    
    public String getAuthName()
    {
        try
        {
            return SoftUsageHaspDog.getInstance().getRealName();
        }
        catch (HaspUIServiceException e) {}
        return null;
    }
    
    public String getAuthTime()
    {
        try
        {
            return SoftUsageHaspDog.getInstance().getAuthTime();
        }
        catch (HaspUIServiceException e) {}
        return null;
    }
    
    public Control createUserInfoUI(Composite parent)
    {
        try
        {
            // Every call registers a new login service as a side effect of building the UI. Its
            // refresh does nothing and reLogin always fails. isFreeUser delegates to
            // FunctionSwitcher and returns false on HaspUIServiceException.
            ServiceFactory.registerService(IUserLoginService.class, new IUserLoginService()
            {
                public void refreshUserInfo() {}
                
                public boolean reLogin(Shell parentShell, boolean autoLogin, boolean isForce)
                {
                    return false;
                }
                
                public boolean isFreeUser()
                {
                    try
                    {
                        return new FunctionSwitcher().isFreeUserStatus(false);
                    }
                    catch (HaspUIServiceException e) {}
                    return false;
                }
            });
            Composite composite = new Composite(parent, SWT.NONE);
            // INHERIT_FORCE makes the child labels take the parent's background.
            composite.setBackgroundMode(SWT.INHERIT_FORCE);
            composite.setLayout(new GridLayout());
            // An empty or null authorization code is treated as an unregistered dongle, so a red
            // hint label is added; otherwise the composite stays empty.
            String authCode = getAuthCode();
            // Show a red hint when the dongle has not been registered with a real name
            if (StringUtil.isStringEmptyOrNull(authCode))
            {
                Label label = new Label(composite, SWT.NONE);
                label.setForeground(ResourceManager.getColor(255, 0, 0));
                label.setText("您的软件锁未实名，请联系星河客服协助完成软件锁实名登记。");
            }
            return composite;
        }
        catch (HaspUIServiceException e) {}
        return null;
    }
    
    public void doRealAuth()
    {
        try
        {
            // The external authorization client is launched by file name alone, and a
            // HaspUIServiceException is silently ignored.
            OpenFileHandler.openFile("HaspAuthClient.exe");
        }
        catch (HaspUIServiceException e) {}
    }
}
