/*
 * Carries one gateway's identity, status and its channel, beacon, AP, logging, retry and timeout
 * settings as a plain bean whose methods only store and return values. Every setting, including
 * channels, intervals, timeouts and counts, is a String. No numeric range or format is checked
 * here, and an unset field reads as null.
 */
package com.dratevex.restapi.model;

public class GatewayModel extends CommonModel {

	/**
	 * Fixed serialization version id; changing it makes data written under the old value
	 * unreadable by this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The common channel has five separate values (plain, RF, second, second RF and SPI); each is
	 * set and read on its own and none is derived from another.
	 */
	private String commonChannel;
	private String commonChannelRF;
	private String commonChannel2;
	private String commonChannelRF2;
	private String commonChannelSPI;
	/**
	 * Kept as received text, so its format and time zone are whatever the caller supplied; nothing
	 * here parses it.
	 */
	private String timeStamp;
	/**
	 * Snake case, unlike its neighbours. The getDevice_id/setDevice_id pair gives the bean
	 * property the name device_id, so renaming the methods changes the property name, while
	 * renaming the field alone does not.
	 */
	private String device_id;
	private String ip;
	private String name;
	/**
	 * The data channel has the same five independent variants as the common channel.
	 */
	private String dataChannel;
	private String dataChannelSPI;
	private String dataChannelRF;
	private String dataChannel2;
	private String dataChannelRF2;
	
	/**
	 * Beacon channel and power are stored as text; a value such as "10" is only interpreted by
	 * whatever reads the getter.
	 */
	private String beaconChannel;
	private String beaconPower;
	
	/**
	 * Alive interval, state and version are kept verbatim; no set of allowed state values is
	 * enforced in this class.
	 */
	private String aliveInterval;
	private String state;
	private String version;
	private String scanDuration;
	/**
	 * The AP group holds channel, enable flag, SSID, key, IP address and security mode. All of
	 * them are strings, so the enable flag is text rather than a boolean and "1" or "true" are
	 * both stored as given.
	 */
	private String channelAP;
	private String enableAP;
	private String ssidAP;
	private String keyAP;
	private String ipAddressAP;
	private String securityAP;
	/**
	 * Log period and level are stored without checks, so an unknown level string is kept.
	 */
	private String logPeriod;
	private String logLevel;
	
	
	/**
	 * Retry and timeout values are held as strings with no unit recorded, so callers must agree on
	 * the unit themselves.
	 */
	private String retryFirst;
	private String retryNext;
	private String timeoutGateway;
	private String timeoutInvalidTag;
	private String timeoutMeT;
	private String timeoutHeT;
	/**
	 * Max tag count and download speed are text too, so "0", empty or negative input is stored
	 * unchanged.
	 */
	private String maxTagCount;
	private String downloadSpeed;
	private String channelMode;
	private String channelThreshold;	
	private String rfSecurity;
	
	/**
	 * The accessors carry no logic: each getter returns exactly the last value its setter stored,
	 * null included.
	 */
	public String getCommonChannel2() {
		return commonChannel2;
	}
	public void setCommonChannel2(String commonChannel2) {
		this.commonChannel2 = commonChannel2;
	}
	public String getCommonChannelRF2() {
		return commonChannelRF2;
	}
	public void setCommonChannelRF2(String commonChannelRF2) {
		this.commonChannelRF2 = commonChannelRF2;
	}
	public String getBeaconChannel() {
		return beaconChannel;
	}
	public void setBeaconChannel(String beaconChannel) {
		this.beaconChannel = beaconChannel;
	}
	public String getBeaconPower() {
		return beaconPower;
	}
	public void setBeaconPower(String beaconPower) {
		this.beaconPower = beaconPower;
	}
	public String getDataChannel2() {
		return dataChannel2;
	}
	public void setDataChannel2(String dataChannel2) {
		this.dataChannel2 = dataChannel2;
	}
	public String getDataChannelRF2() {
		return dataChannelRF2;
	}
	public void setDataChannelRF2(String dataChannelRF2) {
		this.dataChannelRF2 = dataChannelRF2;
	}
	public String getCommonChannel() {
		return commonChannel;
	}
	public void setCommonChannel(String commonChannel) {
		this.commonChannel = commonChannel;
	}
	public String getCommonChannelRF() {
		return commonChannelRF;
	}
	public void setCommonChannelRF(String commonChannelRF) {
		this.commonChannelRF = commonChannelRF;
	}
	public String getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDataChannelRF() {
		return dataChannelRF;
	}
	public void setDataChannelRF(String dataChannelRF) {
		this.dataChannelRF = dataChannelRF;
	}
	public String getAliveInterval() {
		return aliveInterval;
	}
	public void setAliveInterval(String aliveInterval) {
		this.aliveInterval = aliveInterval;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getDataChannel() {
		return dataChannel;
	}
	public void setDataChannel(String dataChannel) {
		this.dataChannel = dataChannel;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getScanDuration() {
		return scanDuration;
	}
	public void setScanDuration(String scanDuration) {
		this.scanDuration = scanDuration;
	}
	public String getChannelAP() {
		return channelAP;
	}
	public void setChannelAP(String channelAP) {
		this.channelAP = channelAP;
	}
	public String getEnableAP() {
		return enableAP;
	}
	public void setEnableAP(String enableAP) {
		this.enableAP = enableAP;
	}
	public String getSsidAP() {
		return ssidAP;
	}
	public void setSsidAP(String ssidAP) {
		this.ssidAP = ssidAP;
	}
	public String getKeyAP() {
		return keyAP;
	}
	public void setKeyAP(String keyAP) {
		this.keyAP = keyAP;
	}
	public String getIpAddressAP() {
		return ipAddressAP;
	}
	public void setIpAddressAP(String ipAddressAP) {
		this.ipAddressAP = ipAddressAP;
	}
	public String getSecurityAP() {
		return securityAP;
	}
	public void setSecurityAP(String securityAP) {
		this.securityAP = securityAP;
	}
	public String getLogPeriod() {
		return logPeriod;
	}
	public void setLogPeriod(String logPeriod) {
		this.logPeriod = logPeriod;
	}
	public String getLogLevel() {
		return logLevel;
	}
	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}
	public String getCommonChannelSPI() {
		return commonChannelSPI;
	}
	public void setCommonChannelSPI(String commonChannelSPI) {
		this.commonChannelSPI = commonChannelSPI;
	}
	public String getDataChannelSPI() {
		return dataChannelSPI;
	}
	public void setDataChannelSPI(String dataChannelSPI) {
		this.dataChannelSPI = dataChannelSPI;
	}
	public String getRetryFirst() {
		return retryFirst;
	}
	public void setRetryFirst(String retryFirst) {
		this.retryFirst = retryFirst;
	}
	public String getRetryNext() {
		return retryNext;
	}
	public void setRetryNext(String retryNext) {
		this.retryNext = retryNext;
	}
	public String getTimeoutGateway() {
		return timeoutGateway;
	}
	public void setTimeoutGateway(String timeoutGateway) {
		this.timeoutGateway = timeoutGateway;
	}
	public String getTimeoutInvalidTag() {
		return timeoutInvalidTag;
	}
	public void setTimeoutInvalidTag(String timeoutInvalidTag) {
		this.timeoutInvalidTag = timeoutInvalidTag;
	}
	public String getTimeoutMeT() {
		return timeoutMeT;
	}
	public void setTimeoutMeT(String timeoutMeT) {
		this.timeoutMeT = timeoutMeT;
	}
	public String getTimeoutHeT() {
		return timeoutHeT;
	}
	public void setTimeoutHeT(String timeoutHeT) {
		this.timeoutHeT = timeoutHeT;
	}
	public String getMaxTagCount() {
		return maxTagCount;
	}
	public void setMaxTagCount(String maxTagCount) {
		this.maxTagCount = maxTagCount;
	}
	public String getDownloadSpeed() {
		return downloadSpeed;
	}
	public void setDownloadSpeed(String downloadSpeed) {
		this.downloadSpeed = downloadSpeed;
	}
	public String getChannelMode() {
		return channelMode;
	}
	public void setChannelMode(String channelMode) {
		this.channelMode = channelMode;
	}
	public String getChannelThreshold() {
		return channelThreshold;
	}
	public void setChannelThreshold(String channelThreshold) {
		this.channelThreshold = channelThreshold;
	}
	/**
	 * Last accessor pair. A new field also needs a getter and setter, since bean-property access
	 * goes through those methods, not the field.
	 */
	public String getRfSecurity() {
		return rfSecurity;
	}
	public void setRfSecurity(String rfSecurity) {
		this.rfSecurity = rfSecurity;
	}
	
	
}
