/*
 * Wraps a HASP dongle behind one lazily created shared instance, fixed to the BIBYW vendor code
 * and product id 6500. The static block registers the HL client class with DogClientFactory before
 * any lookup can run. findDog walks the dog types, builds each available client by reflection,
 * logs in, and keeps the first client whose login succeeds. Every other query forwards to that
 * client. So findDog must have returned true first, or dogClient is null and the call throws
 * NullPointerException.
 */
package com.drametia.hasp.protect.software;

import com.drametia.hasp.protect.dog.AbstractDogClient;
import com.drametia.hasp.protect.dog.BasicHaspDogClient;
import com.drametia.hasp.protect.dog.DogClientFactory;
import com.drametia.hasp.protect.dog.HaspHLDogClient;
import com.drametia.support.tools.ClassUtil;

import java.util.List;

/**
 * <b>
 * 软加密狗
 * </b> <br>
 * <p>Hasp dog</p>
 * <br>
 */
public class SoftUsageHaspDog {
    
    /**
     * 硬锁厂商码类型
     *
     * <br>
     */
    public static enum MasterType{
        
        /**
         * 演示加密狗
         */
        DEMO("AzIceaqfA1hX5wS+M8cGnYh5ceevUnOZIzJBbXFD6dgf3tBkb9cvUF/Tkd/iKu2fsg9wAysYKw7RMAsVvIp4KcXle/v1RaXrLVnNBJ2H2DmrbUMOZbQUFXe698qmJsqNpLXRA367xpZ54i8kC5DTXwDhfxWTOZrBrh5sRKHcoVLumztIQjgWh37AzmSd1bLOfUGI0xjAL9zJWO3fRaeB0NS2KlmoKaVT5Y04zZEc06waU2r6AU2Dc4uipJqJmObqKM+tfNKAS0rZr5IudRiC7pUwnmtaHRe5fgSI8M7yvypvm+13Wm4Gwd4VnYiZvSxf8ImN3ZOG9wEzfyMIlH2+rKPUVHI+igsqla0Wd9m7ZUR9vFotj1uYV0OzG7hX0+huN2E/IdgLDjbiapj1e2fKHrMmGFaIvI6xzzJIQJF9GiRZ7+0jNFLKSyzX/K3JAyFrIPObfwM+y+zAgE1sWcZ1YnuBhICyRHBhaJDKIZL8MywrEfB2yF+R3k9wFG1oN48gSLyfrfEKuB/qgNp+BeTruWUk0AwRE9XVMUuRbjpxa4YA67SKunFEgFGgUfHBeHJTivvUl0u4Dki1UKAT973P+nXy2O0u239If/kRpNUVhMg8kpk7s8i6Arp7l/705/bLCx4kN5hHHSXIqkiG9tHdeNV8VYo5+72hgaCx3/uVoVLmtvxbOIvo120uTJbuLVTvT8KtsOlb3DxwUrwLzaEMoAQAFk6Q9bNipHxfkRQER4kR7IYTMzSoW5mxh3H9O8Ge5BqVeYMEW36q9wnOYfxOLNw6yQMf8f9sJN4KhZty02xm707S7VEfJJ1KNq7b5pP/3RjE0IKtB2gE6vAPRvRLzEohu0m7q1aUp8wAvSiqjZy7FLaTtLEApXYvLvz6PEJdj4TegCZugj7c8bIOEqLXmloZ6EgVnjQ7/ttys7VFITB3mazzFiyQuKf4J6+b/a/Y"),
        
        /**
         * 正式加密狗
         */
        BIBYW("KXT2A49iuRWADmBygY2vGUjErDKRFTuOoOZdWrOQ1WT385iA+2KhBGKKxNjJc2FGF/7KPGn/fgzVH7elLqM/NH7bl1kCXR2VYQ+yxW0l5jyA7Ym2NvjIQ/07dRTuy9a+452OChuoWsdKuZINKirGmmHhzImqpEYS1ttMALiVnheFSWa9uDmplGwSRZgjRgkowF8daqqYNjxooKVM93gubwk+H3tHmW0ZkXjageWTZ7bH2HkKjCyjsnK+LhHUt2IXI8f6P6ACw33YumfxhfD7LKzsaev+Zg1o0UwOIncqZcpj6BGJH23dMQKhrh3iGPW4Hc1m8wSTntD/U+CK2tdXqB25eFdcb9IrEfSOEEOdFj7OLi2oVOzvIWLobbIZL1sozQqN471L2ynDDQ/4S36auAuXRW5Qj9Ffn6L1GRzPlCnZq3mnBcPlsZIilZckS4GRSvlRFKrR7ymrFvAgWP0FLrYnUJ7wT0rXj8QjKfaLtSDjkkfmxhr/fTmRduyimkR4+Ev1jh3EDCpmLhjy5pDLPyQAbdoJalkBk+UXKWwYxEErlQS9kLFcRLXlJaICfy1Zw4cXMeDkG05dmwiKnybP4m0ZnBIlsaemEHZs1c4O2hEkT7k833ckJy/M1R8IpcrBTaTzzy6vKs+rmeJYayfdclojOiXRAvdyT/OuKpUcczHxSpzmcWLrY0Lv9GA68RXqeM0mu5c9JNxgqmIxshP2dEmZ9AiOns8J2SX4vU3Xy3tTWNN+VwVgOmVz1HjB8HsLiZWuSKOWOvakabXbKFb7C+PaK+GBV+AJYU7GAjJt2N4JTbcem6HoqblsWq3bsQzlzeMNXNmztSFU04UhxHHTNtHJsVShVcHOH7jOZNf7wfsw/vdA+Vd+WHTzXnTJKixzHdsIZApchtr2ydM2Q3ncvjUxFbd2/zCWkP+UDFQFhyTUKOA0KlE5tyfY4Nx0rxRyWA946CWtIqqd4eLnVM0YGtg1Luihd3+D0zTP+7ML7WE2Q4ohy+N+Knn5M2+7ovFMuCo5AKJtQbSHTrxMAyGtZ8v7lzpwq5Ewho/P3mdF6aDPSE9y3+taL/HenbxIaL+yfdU4NMsF5m9QeDxG7xG0pQxWmOU2ACkYVlk8sGpSfU7gc8C73YXy7ka3MVbuoSmgDbzRGcZAU+OJ6o8BmeEueFB8n4gUZNZ1+/BpoS/aMB3puYAIPonE7thKpN3uu2cE0rImxFDXIByidOYaOuUJjTdYThRLOqrmjjS4fBOdLqLymSEo4fxs+PVk0dzEGSK/8BqzyqPwpMPsYrg8mHkPbn1XkgVamW5xvvLXhwoKt9tmAW/SsFdC5NlCqwwNzA9AD0A2LM/3yJGMkMh532N3+/M0Ud1pK+eX85Ei+oVvPPREftoIIhmdS0YNsU16pA9mBbYukt01R7goRV5ujjfPBQ=="),

        ;
        
        /**
         * Vendor code kept as given; loadDogClient passes it as the String argument of the client
         * constructor.
         */
        private String vendorCode;
        private MasterType(String vendorCode) {
            this.vendorCode = vendorCode;
        }

        public String getVendorCode() {
            return vendorCode;
        }
    }
    
    /* 产品ID */
    private static final long PT_ID = 6500;
    
    /* 厂商码类型 */
    private static final MasterType DEF_MASTER_TYPE = MasterType.BIBYW;

    /* DOG客户端 */
    private AbstractDogClient dogClient;

    /*是否插入加密锁*/
    private boolean insertDog = false;

    private MasterType masterType;

    /**
     * Set on the first getInstance call and never replaced, so login state carries across all
     * callers.
     */
    private static SoftUsageHaspDog instance;
    
    static {
        //注册HL型号加密锁
        DogClientFactory.registerDog(BasicHaspDogClient.HaspDogType.HL.getType(), HaspHLDogClient.class);
    }
    
    /**
     * <b>
     *	获取当前实例
     * </b><br>
     *
     * @return
     */
    public static SoftUsageHaspDog getInstance() {
        // Every caller gets an instance built with DEF_MASTER_TYPE; no other master type can be
        // chosen from outside.
        if(instance == null) {
            instance = new SoftUsageHaspDog(DEF_MASTER_TYPE);
        }
        return instance;
    }
    
    /**
     * Only stores the master type; no dongle is contacted until findDog runs.
     */
    private SoftUsageHaspDog(MasterType masterType) {
        this.masterType = masterType;
    }

    /**
     * Tries types in HaspDogType.values() order and stops at the first successful login. Types for
     * which the factory returns no class are skipped; if none logs in, dogClient ends as null.
     */
    private void loadDogClient(MasterType masterType) {
        for(BasicHaspDogClient.HaspDogType dogType : BasicHaspDogClient.HaspDogType.values()) {
            Class<AbstractDogClient> findDogClient = DogClientFactory.getInstance().createDogClient(dogType.getType());
            if(findDogClient != null) {
                // The argument classes must match a client constructor taking (HaspDogType,
                // String, Long); PT_ID is autoboxed to Long 6500.
                this.dogClient = (AbstractDogClient) ClassUtil.newInstance(
                        findDogClient,
                        new Class[] {BasicHaspDogClient.HaspDogType.class, String.class, Long.class},
                        new Object[] {dogType, masterType.getVendorCode(), PT_ID});
                if(this.dogClient != null) {
                    boolean ret = dogClient.login();
                    // Recorded before the login result is checked, so it can be true even when
                    // login failed. A later type's attempt overwrites it.
                    this.insertDog = dogClient.isInsertDog();
                    if(ret) {
                        return;
                    }
                    // Cleared so a failed client is never kept; the loop then moves on to the next
                    // type.
                    this.dogClient = null;
                }
            }
        }
    }

    /**
     * <b>
     *	是否插入加密锁
     * </b><br>
     *
     * @return
     */
    public boolean isInsertDog() {
        // Reports the outcome of the last login attempt; it stays false until findDog has run.
        return insertDog;
    }
    
    /**
     * <b>
     *	检测适配的加密狗是否存在
     * </b><br>
     *
     * @return
     */
    public boolean findDog() {
        //防止重复
        if(dogClient != null) {
            // An already logged-in client is reused without logging in again.
            return true;
        }
        //加载适配的加密狗客户端
        loadDogClient(this.masterType);

        //判断适配的加密狗是否存在
        if(dogClient != null) {
            return true;
        }
        
        // Reached when no type produced a client that logged in.
        return false;
    }
    
    /**
     * <b>
     *	登出
     * </b><br>
     *
     */
    public void logout() {
        // Does nothing when no client was found. dogClient is not cleared afterwards, so a later
        // findDog returns true without a new login.
        if(dogClient != null) {
            dogClient.logout();
        }
    }

    /**
     * <b>
     *	判断是否为试用
     * </b><br>
     * @return
     */
    public boolean isTrail() {
        // This method and every query below depend on a client found by findDog; with none they
        // throw NullPointerException.
        return dogClient.isTrail();
    }
    
    /**
     * <b>
     *	获得加密狗正式ID
     * </b><br>
     *
     * @return
     */
    public String getHaspID() {
        return dogClient.getDogID();
    }
    
    /**
     * <b>
     *	获得加密锁类型
     * </b><br>
     *
     * @return
     */
    public String getHaspType() {
        return dogClient.getDogType();
    }
    
    /**
     * <b>
     *	检查是否包含feature
     * </b><br>
     *
     * @param featureID 特征码
     * @return
     */
    public boolean detFeature(long featureID) {
        // Forwards the feature id unchanged and returns the client's answer.
        return dogClient.detectFeature(featureID);
    }

    /**
     * <b>
     *	时间检测
     * </b><br>
     *
     * @param featureID 特征码
     * @return
     */
    public boolean check(long featureID) {
        return dogClient.check();
    }
    
    /**
     * <b>
     *	获得加密狗剩余可用天数
     * </b><br>
     *
     * @return
     */
    public int getLevaveDay () {
        return dogClient.getLeaveDay();
    }
    
    /**
     * <b>
     *	获得加密狗特征码的到期日
     * </b><br>
     *
     * @return
     */
    public String getEndDay (int featureID) {
        // Passes the int feature id to the client and returns its end-date string as is.
        return dogClient.getEndDay(featureID);
    }
    
    /**
     * <b>
     *	获得加密狗最晚到期日
     * </b><br>
     *
     * @return
     */
    public String getMaxEndDay () {
        return dogClient.getMaxEndDay();
    }
    
    /**
     * <b>
     *	获得加密狗包含的feature
     * </b><br>
     *
     * @return
     */
    public List<Integer> getUserFeatures() {
        // Returns whatever list the client builds; nothing is cached here.
        return dogClient.getUserFeatures();
    }
    
    /**
     * <b>
     *	验真
     * </b><br>
     *
     * @return
     */
    public boolean judge() {
        return dogClient.judge();
    }

    /**
     * <b>
     *	判断时间
     * </b><br>
     *
     * @param timeOutDate 
     * @return
     */
    public boolean isTimeOut(long timeOutDate) {
        // The timeout value goes to the client unchanged, which decides how to compare it.
        return dogClient.isTimeOut(timeOutDate);
    }


    /**
     * <b>
     *	获得真实类型
     * </b><br>
     *
     * @return
     */
    public int getRealType() {
        return dogClient.getRealType();
    }

    /**
     * <b>
     *	获得真实编号
     * </b><br>
     *
     * @return
     */
    public String getRealNo() {
        return dogClient.getRealNo();
    }

    /**
     * <b>
     *	获得真实名称
     * </b><br>
     *
     * @return
     */
    public String getRealName() {
        return dogClient.getRealName();
    }

    /**
     * <b>
     *	获得授权时间
     * </b><br>
     * @return
     */
    public String getAuthTime() {
        // Returns the client's authorization time string unchanged.
        return dogClient.getAuthTime();
    }
}
