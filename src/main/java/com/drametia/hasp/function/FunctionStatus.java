/*
 * Decides whether a named function may be used, from the feature ids the HASP dog reports for the
 * user. canUse builds a fresh FunctionStatus, fills its list from SoftUsageHaspDog and calls
 * decide. decide computes value through calcValue only when value is still unset. calcValue first
 * fills the shared static VOTER_MAP of voters. It then sets value to true as soon as any held
 * feature has a voter that allows the function name. Held features without a voter never grant
 * access.
 */
package com.drametia.hasp.function;

import com.drametia.hasp.protect.software.SoftUsageHaspDog;
import com.drametia.sec.aes.cipher.Base64Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FunctionStatus {

    /**
     * Shared by all instances and keyed by feature id; initVoters fills it once, and afterwards it
     * is only read.
     */
    private static final Map<Integer, UserFunctionVoter> VOTER_MAP = new HashMap<Integer, UserFunctionVoter>();

    /**
     * hasp有权限的列表
     */
    private List<Integer> list = new ArrayList<Integer>();

    private Object value;

    /**
     * Returns at once when the map already holds voters, so the table is built on the first call
     * only. Ids 35, 3599, 3580 and 3502 allow every name. 3501 and 3503 refuse the export names
     * listed with them.
     */
    private static void initVoters() {
        try {
            if (!VOTER_MAP.isEmpty()) {
                return;
            }

            List<UserFunctionVoter> lst = new ArrayList<UserFunctionVoter>();

            lst.add(UserFunctionVoter.of(35));

            lst.add(UserFunctionVoter.of(3599));

            lst.add(UserFunctionVoter.of(3580));

            // 该功能点下禁用的导出功能
            lst.add(UserFunctionVoter.of(3501, "导出ZB招标文件", "导出TB投标文件"));

            lst.add(UserFunctionVoter.of(3502));

            // 该功能点下禁用的导出功能
            lst.add(UserFunctionVoter.of(3503, "导出ZB招标文件", " 导出XML招标清单", "导出XML招标控制价"));

            for (UserFunctionVoter v : lst) {
                VOTER_MAP.put(v.getId(), v);
            }
        } catch (FunctionStatusException e) {
        }
    }

    /**
     * Example: with list [3501] and the name 导出ZB招标文件, the 3501 voter refuses, so value becomes
     * false. With list [3501, 35] the loop moves on to 35, which allows the name, and value
     * becomes true.
     */
    private void calcValue(String functionName) {
        initVoters();

        boolean b = false;
        for (int ft : this.list) {
            // 如果输出的点等于有权限的列表
            if (VOTER_MAP.containsKey(ft)
                    && VOTER_MAP.get(ft).decide(functionName)) {
                b = true;
                break;
            }
        }

        this.value = b;
    }

    public Object getValue() {
        return this.value;
    }

    public void setValue(Object value) {
        try {
            this.value = value;
        } catch (FunctionStatusException e) {
        }
    }

    public void decide(Set<String> deviceIds, String functionName) {
        if (deviceIds.contains(functionName)) {
            Double random = Math.random();
            int iDeviceID = random.hashCode();
            String sDeviceID = Integer.toHexString(iDeviceID);
            try {
                Base64Utils.encode(sDeviceID.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Computed only when not yet set, so a value already given through setValue is kept.
        if (this.value == null) {
            calcValue(functionName);
        }
    }

    /**
     * Any FunctionStatusException yields false, and true is returned only when value is
     * Boolean.TRUE.
     */
    public static boolean canUse(String functionName) {
        try {
            FunctionStatus f = new FunctionStatus();

            List<Integer> listNow = SoftUsageHaspDog.getInstance()
                    .getUserFeatures();

            // 把用户所有的list添加到FunctionStatus里面去
            f.setList(listNow);
            Set<String> deviceIds = new HashSet<String>();
            f.decide(deviceIds, functionName);
            return Boolean.TRUE.equals(f.getValue());
        } catch (FunctionStatusException e) {
            return false;
        }
    }

    /**
     * Replaces the contents of the held list rather than its reference, copying the elements of
     * lst in.
     */
    public void setList(List<Integer> lst) {
        try {
            if (this.list == null) {
                return;
            }
            this.list.clear();
            this.list.addAll(lst);
        } catch (FunctionStatusException e) {
        }
    }

}
