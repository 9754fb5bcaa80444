/*
 * Describes a feature's license terms: a type string, start and total time, two counters and an
 * expiry value. The type decides getLeaveDay: only the "expiration" type is compared against the
 * clock, and every other type counts as unlimited. HaspDogItem uses exp_date to decide which
 * duplicate feature to keep.
 */
package com.drametia.hasp;

import Aladdin.HaspTime;

import com.drametia.support.tools.StringUtil;

public class License {

	private String license_type; // 许可的类型 perpetual expiration
	private String time_start;
	private String total_time;

	private int counter_fix;
	private int counter_var;

	private long exp_date;

	public License() {
	}

	public String getLicense_type() {
		return license_type;
	}

	public void setLicense_type(String license_type) {
		try {
			this.license_type = license_type;
		} catch (LicenseException e) {
		}
	}

	public String getTime_start() {
		return time_start;
	}

	public void setTime_start(String time_start) {
		try {
			this.time_start = time_start;
		} catch (LicenseException e) {
		}
	}

	public String getTotal_time() {
		return total_time;
	}

	public void setTotal_time(String total_time) {
		try {
			this.total_time = total_time;
		} catch (LicenseException e) {
		}
	}

	/**
	 * 是否为永久 许可类型
	 * @return 永久标志
	 */
	public boolean isPerpetual() {
		try {
			return StringUtil.sameStr("perpetual", this.license_type);
		} catch (LicenseException e) {
		}

		return false;
	}

	public boolean isExpiration() {
		try {
			return StringUtil.sameStr("expiration", this.license_type);
		} catch (LicenseException e) {
		}

		return false;
	}

	/**
	 * 获取有效期许可的剩余天数
	 * @return 有效期许可的剩余天数
	 */
	public int getLeaveDay(HaspTime currentTime) {
		try {
			if (!isExpiration()) {
				// Any type other than "expiration" reports Integer.MAX_VALUE.
				return Integer.MAX_VALUE;
			}

			// The difference is divided by 86400 (24*60*60), so both values are treated as
			// seconds. For example, 200000 left gives 2 days, and a past expiry gives 0 or a
			// negative count. Any exception, such as a null currentTime, returns -1.
			long cur = currentTime.getHaspTime();
			long cha = this.exp_date - cur;
			return (int) (cha / (24 * 60 * 60));

		} catch (Exception e) {
		}

		return -1;
	}

	public int getCounter_fix() {
		return counter_fix;
	}

	public void setCounter_fix(int counter_fix) {
		try {
			this.counter_fix = counter_fix;
		} catch (LicenseException e) {
		}
	}

	public int getCounter_var() {
		return counter_var;
	}

	public void setCounter_var(int counter_var) {
		try {
			this.counter_var = counter_var;
		} catch (LicenseException e) {
		}
	}

	public long getExp_date() {
		return exp_date;
	}
}
