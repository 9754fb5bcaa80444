/*
 * Answers privilege questions for the application from the dog's feature list. Function names are
 * checked either through FunctionStatus or by mapping them to a dog feature ID, and area,
 * bid-member and PPJ checks test feature IDs directly. login finds the dog and, on success, starts
 * the two detection tasks and writes a login log; without a dog it advances the login auth type
 * and delegates to the service the factory creates. Several methods return fixed values.
 */
package com.drametia.hasp.service.impl;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.atom.constants.application.ApplicationInfo;
import com.drametia.atom.cost.extend.inf.IPrivilegeService;
import com.drametia.atom.cost.security.protect.LoginInfo;
import com.drametia.hasp.function.FunctionStatus;
import com.drametia.hasp.protect.HaspFeatures;
import com.drametia.hasp.protect.PTDetThread;
import com.drametia.hasp.protect.TableDetThread;
import com.drametia.hasp.protect.software.SoftUsageHaspDog;
import com.drametia.logservice.AliLogService;
import com.drametia.mole.commonui.action.ActionInternalUtil;
import com.drametia.mole.login.auth.ILoginAuth;
import com.drametia.mole.login.auth.LoginAuthManager;
import com.drametia.sec.aes.cipher.Base64Utils;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HaspPrivilegeService implements IPrivilegeService{
    /**
     * Feature ID to area name; a null value marks a feature that makes getDefaultArea return null.
     */
    private Map<Integer,String> areaMap;
    /**
     * Function names whose availability FunctionStatus decides.
     */
    private Set<String> functionSet;
    /**
     * Function name to the dog feature ID that must be present; more than one name may share an
     * ID.
     */
    private Map<String,Integer> extFeatures;

    public HaspPrivilegeService(){
        areaMap = new HashMap<Integer, String>();
        areaMap.put(35,null);
        areaMap.put(3580,null);
        areaMap.put(3598,null);
        areaMap.put(3599,null);
        areaMap.put(3501,"福建");
        areaMap.put(3502,"厦门");
        areaMap.put(3503,null);

        functionSet = CollectionUtil.createSet("导出业绩备案",
                "设置工程权限",
                " 导出XML招标清单",
                "导出XML招标控制价",
                "导出ZB招标文件",
                "导出XML投标报价",
                "导出TB投标文件",
                "导出经济指标excel",
                "打印",
                "导出报表excel",
                "导出pdf",
                "导出电子招标",
                "自动套定额",
                "旧定额",
                "导入单价分析表",
                "清单组价");

        extFeatures = new HashMap<String, Integer>();

        extFeatures.put("厦门审核版", 3560);
        extFeatures.put("审核版", 3590);
        extFeatures.put("闽古建筑2007",2501 );
        extFeatures.put("闽古建筑2016",2501);
        extFeatures.put("闽装配式2017",2502);
        extFeatures.put("闽构筑物2017", 2503);
        extFeatures.put("修缮会员", 4001);
        extFeatures.put("一键调标", 3503);
    }

    /**
     * First registration wins: an existing key keeps its ID and the new value is dropped.
     */
    public void addPrivilegeChecker(String key, int value) {
        if(extFeatures == null){
            extFeatures = new HashMap<String, Integer>();
        }
        if(extFeatures.containsKey(key)){
            return;
        }
        extFeatures.put(key,value);
    }

    /**
     * Checks functionSet first, then extFeatures; a name in neither is allowed.
     */
    public boolean canUse(String s) {
        if(functionSet.contains(s)){
            return FunctionStatus.canUse(s);
        }
        else if(extFeatures.containsKey(s)){
            return SoftUsageHaspDog.getInstance().detFeature(extFeatures.get(s));
        }
        return true;
    }

    public int canUseBidFunc(String s, String s2) {
        return 0;
    }

    /**
     * Picks the area only when exactly one mapped area feature is present. Features not in areaMap
     * are skipped, and the first one mapped to null returns null at once. E.g. [3501, 9000] gives
     * "福建"; [3501, 3502] gives null because two areas were found; [3502, 35] gives null because 35
     * maps to null.
     */
    public String getDefaultArea() {
        String result = null;
        try {
            List<Integer> features = SoftUsageHaspDog.getInstance().getUserFeatures();
            if(features == null){
                return null;
            }
            List<String> areas = new ArrayList<String>();
            for(int feature:features){
                if(!areaMap.containsKey(feature)){
                    continue;
                }
                String area = areaMap.get(feature);
                if(area == null){
                    return area;
                }
                areas.add(area);
            }
            if(areas.size() != 1){
                return null;
            }
            result = areas.get(0);
            return result;
        }
        catch (HaspPrivilegeServiceException e){
            return result;
        }
    }

    public boolean canRegistAuth(String s) {
        return false;
    }

    public String registAuthenID(String s) {
        return null;
    }

    @Override
    public boolean login() {
        try {
            // Without a dog the auth type moves on from OFFLINE and the created service's own
            // login decides the result.
            boolean result = SoftUsageHaspDog.getInstance().findDog();
            if(!result){
                LoginAuthManager.getLoginAuthMgr().setLoginAuthType(ILoginAuth.Login_Auth_Type.OFFLINE.getNextAuthType());
                IPrivilegeService detectService = (IPrivilegeService) ServiceFactory.createService(IPrivilegeService.class);
                result = detectService.login();
            }
            else {
                // With a dog found, the login action set is removed before detection starts and
                // the login is logged.
                ActionInternalUtil.removeActionSet(CollectionUtil.createList("com.drametia.home.loginActionSet"));
                startDetThread();
                //logininfo
                initializeLog();
            }
            return  result;
        }
        catch (HaspPrivilegeServiceException e){
            return false;
        }
    }

    /**
     * Joins the feature IDs with commas and trims the trailing one, e.g. [35, 3501] becomes
     * "35,3501", then records it with the serial number as the current user.
     */
    private void initializeLog(){
        AliLogService aliLogService = AliLogService.getLogInstance();
        List<Integer> features = SoftUsageHaspDog.getInstance().getUserFeatures();
        StringBuilder sb = new StringBuilder();
        for(Integer feature:features){
            sb.append(feature).append(',');
        }
        if(sb.length() > 0){
            sb.setLength(sb.length() - 1);
        }
        aliLogService.setCurUser(getSerialNumber(), sb.toString(), "", "");
        aliLogService.addLoginLog(ApplicationInfo.getLoginVerInfo());

    }
    /**
     * Runs both detection tasks at once on a two-thread pool; the returned futures are not kept.
     */
    private void startDetThread(){
        try {
            ExecutorService pool = Executors.newFixedThreadPool(2);
            Callable[] tasks = new Callable[2];
            tasks[0] = new TableDetThread();
            tasks[1] = new PTDetThread();
            for(Callable task:tasks){
                pool.submit(task);
            }
        }
        catch (HaspPrivilegeServiceException e){

        }
    }

    @Override
    public boolean logout() {
        try {
            SoftUsageHaspDog.getInstance().logout();
            return true;
        }
        catch (HaspPrivilegeServiceException e){
            return false;
        }
    }

    /**
     * Returns null when no dog is found; otherwise login, first-use and last-use times all take
     * the same current instant, and the version string is prefixed with "8.5;".
     */
    public LoginInfo genLoginInfo() {
        LoginInfo loginInfo = null;
        SoftUsageHaspDog softUsageHaspDog = SoftUsageHaspDog.getInstance();
        boolean result = softUsageHaspDog.findDog();
        if(result){
            loginInfo = new LoginInfo();
            loginInfo.setKeyId(softUsageHaspDog.getHaspID());
            loginInfo.setKeyType(softUsageHaspDog.getHaspType());
            Calendar calendar = Calendar.getInstance();
            Date currDate = calendar.getTime();
            loginInfo.setLoginDate(currDate);
            loginInfo.setUseFirstDateTime(currDate);
            loginInfo.setUseLastDateTime(currDate);
            loginInfo.setVerInfo(new StringBuilder("8.5;").append(ApplicationInfo.getLoginVerInfo()).toString());
        }
        return loginInfo;
    }

    public String[] getReportSchemeXml() {
        try {
            return new String[]{"reportScheme.xml","reportSchemeXM.xml"};
        }
        catch (HaspPrivilegeServiceException e){
            return null;
        }
    }

    /**
     * Returns the same fixed string whatever s is.
     */
    public String getMonFileDeadLine(String s) {
        try {

            return String.format("%d-%d-1",1, 2);
        }
        catch (HaspPrivilegeServiceException e){
            return null;
        }
    }

    /**
     * Grants use when the user has feature 9935 or the real ID of nKeyID. A real ID of 993502 is
     * also satisfied by feature 35 or 3502; e.g. features [3502] with that real ID gives true. A
     * null or empty feature list gives false.
     */
    public boolean canUsePPJById(int nKeyID) {
        boolean result = false;
        int realID=HaspFeatures.getFeatures().getRealId(nKeyID);
        List<Integer> features = SoftUsageHaspDog.getInstance().getUserFeatures();
        if(CollectionUtil.isEmpty(features)){
            return result;
        }
        result = features.contains(9935) || features.contains(realID);
        if(!result && StringUtil.sameStr(String.valueOf(realID),"993502")){
            result = features.contains(35) || features.contains(3502);
        }
        return result;
    }

    /**
     * hasAuth is ignored; the result comes from canUse alone.
     */
    public boolean canUseStatus(String keyName, boolean hasAuth) {
        try {
            return canUse(keyName);
        }
        catch (HaspPrivilegeServiceException e){
            return false;
        }
    }

    /**
     * Only the dog offset is used; lProjXmlOffset is ignored.
     */
    public boolean isProjectTimeOut(long lDogXmlOffset, long lProjXmlOffset) {
        try {
            return SoftUsageHaspDog.getInstance().isTimeOut(lDogXmlOffset);
        }
        catch (HaspPrivilegeServiceException e){
            return false;
        }
    }



    public boolean isTB() {
        return false;
    }

    public boolean activateTB() {
        return false;
    }

    /**
     * True when any of features 3503, 35, 3501 or 3502 is present; false for a null or empty list.
     */
    public boolean hasBidMember() {
        List<Integer> features = SoftUsageHaspDog.getInstance().getUserFeatures();
        if(CollectionUtil.isEmpty(features)){
            return false;
        }
        return features.contains(3503) || features.contains(35) || features.contains(3501) || features.contains(3502);
    }
    /**
     * Serial number is "s" followed by the dog's ID.
     */
    public String getSerialNumber() {
        try {
            StringBuilder sb = new StringBuilder("s");
            sb.append(SoftUsageHaspDog.getInstance().getHaspID());
            return sb.toString();
        }
        catch (HaspPrivilegeServiceException e){
            return null;
        }
    }

    public boolean isProjectAccountMember() {
        return false;
    }
    @Override
    public String getEncSerialNumber(String s) {
        String result = getSerialNumber();
        try {
            result = Base64Utils.encodeStr(result);
        }
        catch (Exception e){

        }
        return result;
    }
}
