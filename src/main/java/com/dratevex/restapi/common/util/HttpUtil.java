/*
 * Turns the server's request models into JSON bodies, posts them to a REST service and returns the
 * response text. Each getHttpGateway overload copies only the fields of its model that are set
 * into a json-simple JSONObject. It then hands the serialized string to getGateway, which strips
 * single quotes for most endpoints and picks getREST or getSSLREST from the URL scheme. Both
 * senders authenticate with an HTTP Basic header plus a separate "token" header, whose value
 * callers can read from the incoming request's cookie through getCookieToken. All methods are
 * static and share only the logger and the host name verifier held in static fields.
 */
package com.dratevex.restapi.common.util;

import com.dratevex.restapi.common.logger.LoggerInterceptor;
import com.dratevex.restapi.model.GatewayModel;
import com.dratevex.restapi.model.HistoryModel;
import com.dratevex.restapi.model.MerchandiseModel;
import com.dratevex.restapi.model.MetModel;
import com.dratevex.restapi.model.SystemModel;
import com.dratevex.restapi.model.TeModel;
import com.dratevex.restapi.model.TemplateModel;
import com.dratevex.restapi.model.UserModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.plexus.util.StringUtils;
import org.json.simple.JSONObject;

/**
 * Holds only static members, so calls go through the class name. The logger and the host name
 * verifier are single shared instances used by every thread that calls into it.
 */
public class HttpUtil
{
    /**
     * Logs under the LoggerInterceptor category rather than this class's own, so these messages
     * follow whatever level is configured for that logger. Only the debug-guarded length messages
     * in the two senders write to it.
     */
    static Log log = LogFactory.getLog(LoggerInterceptor.class);

    /**
     * GatewayModel -> String
     * 
     * @param basicUserName
     *            Basic인증을 위한 ID
     * @param basicPassword
     *            Basic인증을 위한 Password
     * @param url
     *            요청하는 URL
     * @param gatewayModel
     *            GatewayModel
     * @param token
     *            요청 헤더에 넣을 token 값
     * @return REST 응답 문자열
     */
    public static String getHttpGateway(String basicUserName, String basicPassword, String url,
            GatewayModel gatewayModel, String token) throws Exception
    {
        // Builds the body one key at a time. A field goes in only when its getter returns a
        // non-null, non-empty string: defaultString maps null to "", and the test then rejects
        // both. Unset fields are left out rather than sent as null or "", so a model with only
        // device_id and name set serializes to exactly two keys. JSONObject is a HashMap, so the
        // key order in the output does not follow the order of these puts.
        JSONObject jsonObj = new JSONObject();
        // The check compares against exactly "", so a value of a single space is still sent. Only
        // null and the empty string are dropped.
        if (!"".equals(StringUtils.defaultString(gatewayModel.getCommonChannel(), "")))
            jsonObj.put("commonChannel", gatewayModel.getCommonChannel());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getCommonChannelRF(), "")))
            jsonObj.put("commonChannelRF", gatewayModel.getCommonChannelRF());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getCommonChannel2(), "")))
            jsonObj.put("commonChannel2", gatewayModel.getCommonChannel2());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getCommonChannelRF2(), "")))
            jsonObj.put("commonChannelRF2", gatewayModel.getCommonChannelRF2());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getTimeStamp(), "")))
            jsonObj.put("timeStamp", gatewayModel.getTimeStamp());

        // The JSON key is the string literal, not the getter name. Renaming a getter leaves the
        // wire format unchanged, but editing a literal changes what the remote side receives.
        if (!"".equals(StringUtils.defaultString(gatewayModel.getDevice_id(), "")))
            jsonObj.put("device_id", gatewayModel.getDevice_id());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getIp(), "")))
            jsonObj.put("ip", gatewayModel.getIp());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getName(), "")))
            jsonObj.put("name", gatewayModel.getName());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getDataChannelRF(), "")))
            jsonObj.put("dataChannelRF", gatewayModel.getDataChannelRF());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getDataChannelRF2(), "")))
            jsonObj.put("dataChannelRF2", gatewayModel.getDataChannelRF2());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getAliveInterval(), "")))
            jsonObj.put("aliveInterval", gatewayModel.getAliveInterval());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getState(), "")))
            jsonObj.put("state", gatewayModel.getState());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getDataChannel(), "")))
            jsonObj.put("dataChannel", gatewayModel.getDataChannel());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getDataChannel2(), "")))
            jsonObj.put("dataChannel2", gatewayModel.getDataChannel2());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getVersion(), "")))
            jsonObj.put("version", gatewayModel.getVersion());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getBeaconChannel(), "")))
            jsonObj.put("beaconChannel", gatewayModel.getBeaconChannel());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getBeaconPower(), "")))
            jsonObj.put("beaconPower", gatewayModel.getBeaconPower());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getScanDuration(), "")))
            jsonObj.put("scanDuration", gatewayModel.getScanDuration());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getChannelAP(), "")))
            jsonObj.put("channelAP", gatewayModel.getChannelAP());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getEnableAP(), "")))
            jsonObj.put("enableAP", gatewayModel.getEnableAP());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getSsidAP(), "")))
            jsonObj.put("ssidAP", gatewayModel.getSsidAP());

        // Like every field here, the value is copied as the getter returns it, with no trimming or
        // validation. The remote service is the only place these values are checked.
        if (!"".equals(StringUtils.defaultString(gatewayModel.getKeyAP(), "")))
            jsonObj.put("keyAP", gatewayModel.getKeyAP());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getIpAddressAP(), "")))
            jsonObj.put("ipAddressAP", gatewayModel.getIpAddressAP());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getSecurityAP(), "")))
            jsonObj.put("securityAP", gatewayModel.getSecurityAP());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getLogPeriod(), "")))
            jsonObj.put("logPeriod", gatewayModel.getLogPeriod());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getLogLevel(), "")))
            jsonObj.put("logLevel", gatewayModel.getLogLevel());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getCommonChannelSPI(), "")))
            jsonObj.put("commonChannelSPI", gatewayModel.getCommonChannelSPI());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getDataChannelSPI(), "")))
            jsonObj.put("dataChannelSPI", gatewayModel.getDataChannelSPI());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getRetryFirst(), "")))
            jsonObj.put("retryFirst", gatewayModel.getRetryFirst());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getRetryNext(), "")))
            jsonObj.put("retryNext", gatewayModel.getRetryNext());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getTimeoutGateway(), "")))
            jsonObj.put("timeoutGateway", gatewayModel.getTimeoutGateway());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getTimeoutInvalidTag(), "")))
            jsonObj.put("timeoutInvalidTag", gatewayModel.getTimeoutInvalidTag());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getTimeoutMeT(), "")))
            jsonObj.put("timeoutMeT", gatewayModel.getTimeoutMeT());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getTimeoutHeT(), "")))
            jsonObj.put("timeoutHeT", gatewayModel.getTimeoutHeT());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getMaxTagCount(), "")))
            jsonObj.put("maxTagCount", gatewayModel.getMaxTagCount());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getDownloadSpeed(), "")))
            jsonObj.put("downloadSpeed", gatewayModel.getDownloadSpeed());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getChannelMode(), "")))
            jsonObj.put("channelMode", gatewayModel.getChannelMode());

        if (!"".equals(StringUtils.defaultString(gatewayModel.getChannelThreshold(), "")))
            jsonObj.put("channelThreshold", gatewayModel.getChannelThreshold());

        // A new gateway setting needs its own guarded put before the send below. Otherwise it
        // never reaches the request body.
        if (!"".equals(StringUtils.defaultString(gatewayModel.getRfSecurity(), "")))
            jsonObj.put("rfSecurity", gatewayModel.getRfSecurity());

        // toJSONString escapes double quotes, backslashes and control characters per JSON rules
        // before the body is sent. getGateway may still remove single quotes afterwards, depending
        // on the URL.
        return getGateway(basicUserName, basicPassword, url, jsonObj.toJSONString(), token);
    }

    /**
     * SystemModel -> String
     * 
     * @param basicUserName
     *            Basic인증을 위한 ID
     * @param basicPassword
     *            Basic인증을 위한 Password
     * @param url
     *            요청하는 URL
     * @param systemModel
     *            SystemModel
     * @param token
     *            요청 헤더에 넣을 token 값
     * @return REST 응답 문자열
     */
    public static String getHttpGateway(String basicUserName, String basicPassword, String url, SystemModel systemModel, String token)
            throws Exception
    	{
    		// Uses three presence tests depending on the field. Strings must be non-empty, counts
    		// and intervals must be greater than zero, and object values need only be non-null. As
    		// a result, a retry count or interval of 0 cannot be sent through this method, because
    		// zero is treated as unset.
    		JSONObject jsonObj = new JSONObject();
    		// This lowercase "type" key is distinct from the capitalised "Type" put when type_b is
    		// set. JSON keys are case-sensitive, so both can appear in the same body.
    		if (!"".equals(StringUtils.defaultString(systemModel.getType(), "")))
    			jsonObj.put("type", systemModel.getType());
    		// 메일 서버 정보
    		if (!"".equals(StringUtils.defaultString(systemModel.getEmail_smtp(), "")))
    			jsonObj.put("email_smtp", systemModel.getEmail_smtp());
    
    		// The sender and password travel as plain JSON values. Any apostrophe in them is
    		// removed later by getGateway unless the URL is one of its three exempt paths.
    		if (!"".equals(StringUtils.defaultString(systemModel.getEmail_sender(), "")))
    			jsonObj.put("email_sender", systemModel.getEmail_sender());
    
    		if (!"".equals(StringUtils.defaultString(systemModel.getEmail_password(), "")))
    			jsonObj.put("email_password", systemModel.getEmail_password());
    
    		// The port is checked as a string here. The server-port settings further down are only
    		// null-checked.
    		if (!"".equals(StringUtils.defaultString(systemModel.getEmail_port(), "")))
    			jsonObj.put("email_port", systemModel.getEmail_port());
    
    		// FW, image 재시도 정보
    		if (systemModel.getImage_retry() > 0)
    			jsonObj.put("image_retry", systemModel.getImage_retry());
    
    		// Same rule as image_retry: only positive values are sent, so 0 cannot be transmitted.
    		if (systemModel.getFw_retry() > 0)
    			jsonObj.put("fw_retry", systemModel.getFw_retry());
    
    		if (systemModel.getTag_retry() > 0)
    			jsonObj.put("tag_retry", systemModel.getTag_retry());
    
    		
    		// round 동기화 설정 
    		if (!"".equals(StringUtils.defaultString(systemModel.getType_b(), "")))
    		{
    			// "Type" and "File" are added as a pair. File is put even when its getter returns
    			// null, in which case json-simple writes "File":null.
    			jsonObj.put("Type", systemModel.getType_b());
    			jsonObj.put("File", systemModel.getFile());
    		}
    
    		// SD 카드
    		if (systemModel.getSeqnum_init_interval() > 0)
    			jsonObj.put("seqnum_init_interval", systemModel.getSeqnum_init_interval());
    
    		// Only null omits these SD flags. Any non-null value, including a false or zero one,
    		// is sent.
    		if (systemModel.getSd_low_battery() != null)
    			jsonObj.put("sd_low_battery", systemModel.getSd_low_battery());  // 배터리부족
    
    		if (systemModel.getSd_disconnection() != null)
    			jsonObj.put("sd_disconnection", systemModel.getSd_disconnection());  // 연결단절
    
    		if (systemModel.getSd_busy() != null)
    			jsonObj.put("sd_busy", systemModel.getSd_busy());  // busy
    
    
    		// 펌웨어 자동 업데이트
    		if (systemModel.getFw_auto_update() != null)
    			jsonObj.put("fw_auto_update", systemModel.getFw_auto_update());  
    
    		// 전광판 설정
    		if (systemModel.getReg_display_interval() > 0)
    			jsonObj.put("reg_display_interval", systemModel.getReg_display_interval());
    
    		// All the display timing values below use the strict greater-than-zero test, so a zero
    		// setting is left out of the body.
    		if (systemModel.getDisplay_refresh_period() > 0)
    			jsonObj.put("display_refresh_period", systemModel.getDisplay_refresh_period());
    
    		if (systemModel.getRetry_count() > 0)
    			jsonObj.put("retry_count", systemModel.getRetry_count());
    
    		if (systemModel.getResponse_timeout() > 0)
    			jsonObj.put("response_timeout", systemModel.getResponse_timeout());
    
    		if (systemModel.getRemocon_response_timeout() > 0)
    			jsonObj.put("remocon_response_timeout", systemModel.getRemocon_response_timeout());
    
    		// security is added whenever the getter returns a non-null value, whatever that value
    		// is.
    		if (systemModel.getSecurity() != null)
    			jsonObj.put("security", systemModel.getSecurity());
    
    
    		///////////////////////////////////// 알람설정 /////////////////////////////////////
    		if (!"".equals(StringUtils.defaultString(systemModel.getNoti_dayofweek(), "")))
    			jsonObj.put("noti_dayofweek", systemModel.getNoti_dayofweek());
    
    		// Hour and minute use >= 0 rather than > 0, so hour 0 and minute 0 are sent. Only
    		// negative values are left out.
    		if (systemModel.getNoti_hour() >= 0)
    			jsonObj.put("noti_hour", systemModel.getNoti_hour());
    
    		if (systemModel.getNoti_min() >= 0)
    			jsonObj.put("noti_min", systemModel.getNoti_min());
    
    		
    		// 배터리 25% 이하
    		if (systemModel.getNoti_bat25_everyday() != null)
    			jsonObj.put("noti_bat25_everyday", systemModel.getNoti_bat25_everyday());   // 매일
    
    		// Each daily, weekly and immediate flag below is tested on its own. A body may carry
    		// any subset of them.
    		if (systemModel.getNoti_bat25_weekly() != null)
    			jsonObj.put("noti_bat25_weekly", systemModel.getNoti_bat25_weekly());   // 매주
    
    
    		// 배터리 50% 이하
    		if (systemModel.getNoti_bat50_everyday() != null)
    			jsonObj.put("noti_bat50_everyday", systemModel.getNoti_bat50_everyday());   // 매일
    
    		if (systemModel.getNoti_bat50_weekly() != null)
    			jsonObj.put("noti_bat50_weekly", systemModel.getNoti_bat50_weekly());   // 매주
    
    		
    		// Gateway 연결 오류
    		if (systemModel.getNoti_gw_everyday() != null)
    			jsonObj.put("noti_gw_everyday", systemModel.getNoti_gw_everyday());   // 매일
    
    		if (systemModel.getNoti_gw_weekly() != null)
    			jsonObj.put("noti_gw_weekly", systemModel.getNoti_gw_weekly());   // 매주
    
    		if (systemModel.getNoti_gw_immediately() != null)
    			jsonObj.put("noti_gw_immediately", systemModel.getNoti_gw_immediately());   // 즉시
    
    		
    		// 태그 연결 오류
    		if (systemModel.getNoti_tag_everyday() != null)
    			jsonObj.put("noti_tag_everyday", systemModel.getNoti_tag_everyday());   // 매일
    
    		if (systemModel.getNoti_tag_weekly() != null)
    			jsonObj.put("noti_tag_weekly", systemModel.getNoti_tag_weekly());   // 매주
    
    		if (systemModel.getNoti_tag_immediately() != null)
    			jsonObj.put("noti_tag_immediately", systemModel.getNoti_tag_immediately());   // 즉시
    
    		   
    		// 위치변경 이벤트 발생
    		if (systemModel.getNoti_pos_everyday() != null)
    			jsonObj.put("noti_pos_everyday", systemModel.getNoti_pos_everyday());   // 매일
    
    		if (systemModel.getNoti_pos_weekly() != null)
    			jsonObj.put("noti_pos_weekly", systemModel.getNoti_pos_weekly());   // 매주
    
    		if (systemModel.getNoti_pos_immediately() != null)
    			jsonObj.put("noti_pos_immediately", systemModel.getNoti_pos_immediately());   // 즉시
    
    		
    		// Gateway 연결오류 / 태그 연결오류 주기
    		if (systemModel.getNoti_gw_interval() > 0)
    			jsonObj.put("noti_gw_interval", systemModel.getNoti_gw_interval());   
    
    		if (systemModel.getNoti_tag_interval() > 0)
    			jsonObj.put("noti_tag_interval", systemModel.getNoti_tag_interval());   
    
    		
    		// PPT 설정
    		if (systemModel.getPage1() != null)
    			jsonObj.put("page1", systemModel.getPage1());
    
    		if (systemModel.getPage2() != null)
    			jsonObj.put("page2", systemModel.getPage2());
    
    		if (systemModel.getPage3() != null)
    			jsonObj.put("page3", systemModel.getPage3());
    
    
    		
    		// base aging timeout
    		if (systemModel.getGw_disconnection_timeout() > 0)
    			jsonObj.put("gw_disconnection_timeout", systemModel.getGw_disconnection_timeout());   
    
    		// Unlike gw_disconnection_timeout just above, this timeout is sent when it is 0. Only
    		// a negative value is omitted.
    		if (systemModel.getDelete_tag_timeout() >= 0)
    			jsonObj.put("delete_tag_timeout", systemModel.getDelete_tag_timeout());   
    		
    		
    		/////////////////////////////////// 포트 설정 /////////////////////////////////////
    		// Internal port
    		if (systemModel.getSvr_internal_port() != null)
    			jsonObj.put("internal_port", systemModel.getSvr_internal_port());   // Internal port
    
    		// Gateway 1세대 서버 포트
    		if (systemModel.getSvr_gen1_port() != null)
    			jsonObj.put("gateway_g1_port", systemModel.getSvr_gen1_port());   // Gateway gen1 port 
    
    		// Gateway 2세대 Data 통신 포트
    		if (systemModel.getSvr_gen2_port() != null)
    			jsonObj.put("gateway_g2_port", systemModel.getSvr_gen2_port());   // Gateway gen2 port 
    
    		// Gateway 2세대 Control 포트
    		if (systemModel.getSvr_gen2_control_port() != null)
    			jsonObj.put("gateway_g2control_port", systemModel.getSvr_gen2_control_port());   // Gateway gen2 control port 
    
    		// Manual passive port
    		if (systemModel.getFtp_manual_port_start() != null)
    			jsonObj.put("ftp_passive_port_start", systemModel.getFtp_manual_port_start());   
    
    		// The manual port range goes out under the "ftp_passive_port_start" and
    		// "ftp_passive_port_end" keys. Start and end are checked separately, so a body can
    		// carry one bound without the other.
    		if (systemModel.getFtp_manual_port_end() != null)
    			jsonObj.put("ftp_passive_port_end", systemModel.getFtp_manual_port_end());   
    
    		// FTP control port
    		if (systemModel.getFtp_control_port() != null)
    			jsonObj.put("ftp_control_port", systemModel.getFtp_control_port());   
    
    		// API port
    		if (systemModel.getApi_port() != null)
    			jsonObj.put("rest_port", systemModel.getApi_port());   
    
    
    		
    		// 암호화 모드
    		if (systemModel.getSvr_encryption_mode() != null)
    			jsonObj.put("en_mode", systemModel.getSvr_encryption_mode());   
    		
    		// 백업 모드
    		if (systemModel.getSvr_auto_backup_flag() != null)
    			jsonObj.put("backup_mode", systemModel.getSvr_auto_backup_flag());   
    		
    		// ssl 모드
    		if (systemModel.getSsl_mode() != null)
    			jsonObj.put("ssl_mode", systemModel.getSsl_mode());   
    		
    		
    		//암호 및 인증서 개인키
    		if (systemModel.getSvr_encryption_code() != null)
    			jsonObj.put("en_code", systemModel.getSvr_encryption_code());   
    		
    		// key 인증 비밀번호
    		if (systemModel.getSsl_key_store_password() != null)
    			jsonObj.put("ssl_ks", systemModel.getSsl_key_store_password());   
    
    		// 인증서 password
    		if (systemModel.getSsl_key_password() != null)
    			jsonObj.put("ssl_kp", systemModel.getSsl_key_password());   
    
    		
    		/////////////////// Restapi 연결 설정 ////////////////////////////////
    		// API id
    		if (systemModel.getApi_user() != null)
    			jsonObj.put("rest_user", systemModel.getApi_user());   
    
    		// API password
    		if (systemModel.getApi_password() != null)
    			jsonObj.put("rest_pw", systemModel.getApi_password());   
    
    
    		/////////////////// ESN 연결 설정 ////////////////////////////////
    
    		if (systemModel.getApi_esn() != null)
    			jsonObj.put("esn_url", systemModel.getApi_esn());   
    
    		// Getter and key names differ here: getApi_esn goes out as "esn_url" and
    		// getApi_esn_report as "esn_report".
    		if (systemModel.getApi_esn_report() != null)
    			jsonObj.put("esn_report", systemModel.getApi_esn_report());   
    
    		// The store information value is sent under "esn_shop_info", unchanged.
    		if (systemModel.getSvr_store_information() != null)
    			jsonObj.put("esn_shop_info", systemModel.getSvr_store_information());   
    		
    		// Converts a string flag into a JSON boolean. Only exactly lowercase "true" or "false"
    		// produce a key, so "TRUE" or "yes" adds nothing. For example, "false" yields
    		// "esn_shop_info_reset":false.
    		if (systemModel.getSvr_core_reset() != null)
    		{
    			if ("true".equals(systemModel.getSvr_core_reset()))	jsonObj.put("esn_shop_info_reset", true);
    			// Both tests read the same value, so at most one of them puts the key.
    			if ("false".equals(systemModel.getSvr_core_reset()))  jsonObj.put("esn_shop_info_reset", false);
    		}
    		
    		// The backup time is sent as the getter returns it, with no format check.
    		if (systemModel.getSvr_auto_backup_time() != null)
    			jsonObj.put("backup_time", systemModel.getSvr_auto_backup_time());  				
    		
    		// The key store getter supplies the value sent as "ssl_path".
    		if (systemModel.getSsl_key_store() != null)
    			jsonObj.put("ssl_path", systemModel.getSsl_key_store());  				
    		
    		
    		/////////////////// Time 연결 설정 ////////////////////////////////
    
    		if (systemModel.getNtp_server_1() != null)
    			jsonObj.put("ntp_server_1", systemModel.getNtp_server_1());   
    
    		// The three NTP server entries are independent: setting only the second sends only
    		// "ntp_server_2".
    		if (systemModel.getNtp_server_2() != null)
    			jsonObj.put("ntp_server_2", systemModel.getNtp_server_2());   
    
    		if (systemModel.getNtp_server_3() != null)
    			jsonObj.put("ntp_server_3", systemModel.getNtp_server_3());   
    
    		// The time zone value is copied unchanged.
    		if (systemModel.getTime_zone() != null)
    			jsonObj.put("time_zone", systemModel.getTime_zone());  			
    
    		
    		/////////////////// Group Code 설정 ////////////////////////////////
    		if (systemModel.getCode() != null)
    			jsonObj.put("code", systemModel.getCode());   
    
    		// Only null is filtered for limit and offset here. Whatever non-null value the getter
    		// returns is sent.
    		if (systemModel.getLimit() != null)
    			jsonObj.put("limit", systemModel.getLimit());   
    
    		if (systemModel.getOffset() != null)
    			jsonObj.put("offset", systemModel.getOffset());   
    
    		
    
    		// Same send path as the other overloads. Quote stripping in getGateway applies to
    		// these fields too, including the SSL and REST passwords.
    		return getGateway(basicUserName, basicPassword, url, jsonObj.toJSONString(), token);
    	}
    
    
    /**
     * MetModel -> String
     * 
     * @param basicUserName
     *            Basic인증을 위한 ID
     * @param basicPassword
     *            Basic인증을 위한 Password
     * @param url
     *            요청하는 URL
     * @param metModel
     *            MetModel
     * @param token
     *            요청 헤더에 넣을 token 값
     * @return REST 응답 문자열
     */
    	public static String getHttpGateway(String basicUserName, String basicPassword, String url,
            MetModel metModel, String token) throws Exception
    	{
    
    		// Uses two presence styles. String fields must be non-empty, while other settings are
    		// gated by companion boolean getters such as getBset_..., getBstock1_count and
    		// getBgateway_id. When a flag is true its value is sent whatever it holds, including
    		// zero or null. Because "preview" is always put at the end, the body from this
    		// overload always contains at least one key.
    		JSONObject jsonObj = new JSONObject();
    		// Filter, limit and offset are checked as strings here. An empty limit is therefore
    		// left out rather than sent as "".
    		if (!"".equals(StringUtils.defaultString(metModel.getDevice_id(), "")))	jsonObj.put("device_id", metModel.getDevice_id());
    		if (!"".equals(StringUtils.defaultString(metModel.getFilter(), "")))	jsonObj.put("filter", metModel.getFilter());
    		if (!"".equals(StringUtils.defaultString(metModel.getLimit(), "")))	jsonObj.put("limit", metModel.getLimit());
    		if (!"".equals(StringUtils.defaultString(metModel.getOffset(), "")))	jsonObj.put("offset", metModel.getOffset());
    		if (!"".equals(StringUtils.defaultString(metModel.getState(), "")))	jsonObj.put("state", metModel.getState());
    		if (!"".equals(StringUtils.defaultString(metModel.getModel(), "")))	jsonObj.put("model", metModel.getModel());
    		if (!"".equals(StringUtils.defaultString(metModel.getBattery(), "")))	jsonObj.put("battery", metModel.getBattery());
    		if (!"".equals(StringUtils.defaultString(metModel.getImagestate(), "")))	jsonObj.put("imagestate", metModel.getImagestate());
    		if (!"".equals(StringUtils.defaultString(metModel.getName(), "")))	jsonObj.put("name", metModel.getName());
    		if (!"".equals(StringUtils.defaultString(metModel.getValue(), "")))	jsonObj.put("value", metModel.getValue());
    
    		// template_guid is sent whenever its flag is true, even if the guid itself is null or
    		// empty.
    		if (metModel.getBset_template_guid())
    			jsonObj.put("template_guid", metModel.getTemplate_guid());
    		
    		if (!"".equals(StringUtils.defaultString(metModel.getMerchandise_key(), "")))	jsonObj.put("merchandise_key", metModel.getMerchandise_key());
    		if (!"".equals(StringUtils.defaultString(metModel.getSort(), "")))	jsonObj.put("sort", metModel.getSort());
    		
    		// "all" is checked only for null, so any non-null value, false included, is sent.
    		if (metModel.getAll() != null)	jsonObj.put("all", metModel.getAll());
    		if (metModel.getSet_security() != null)	jsonObj.put("security", metModel.getSet_security());  // E/M 보안
    
    		
    		// The stock display hour, minute and interval are gated by separate flags, so any one
    		// can be sent without the others.
    		if (metModel.getBset_stock_display_hour())
    			jsonObj.put("stock_display_hour", metModel.getSet_stock_display_hour());  // E/M 재고 시간
    		
    		if (metModel.getBset_stock_display_minute())
    			jsonObj.put("stock_display_minute", metModel.getSet_stock_display_minute());  // E/M 재고 시간
    
    		if (metModel.getBset_stock_display_interval())
    			jsonObj.put("stock_display_interval", metModel.getSet_stock_display_interval());  // E/M 교체 주기
    		
    		if (metModel.getBset_remocon_response_timeout())
    			jsonObj.put("remocon_response_timeout", metModel.getSet_remocon_response_timeout());
    
    		if (metModel.getBset_response_timeout())
    			jsonObj.put("response_timeout", metModel.getSet_response_timeout());
    
    		if (metModel.getBset_retry_count())
    			jsonObj.put("retry_count", metModel.getSet_retry_count());
    
    		if (metModel.getBset_display_refresh_period())
    			jsonObj.put("display_refresh_period", metModel.getSet_display_refresh_period());
    		
    		if (metModel.getBset_reg_display_interval())
    			jsonObj.put("reg_display_interval", metModel.getSet_reg_display_interval());
    		
    		// The page number follows the same flag rule. A true flag with page 0 still sends
    		// "page_number":0.
    		if (metModel.getBset_page_number())
    			jsonObj.put("page_number", metModel.getSet_page_number());
    
    		// Start and end times are independent. A request may carry only one of them.
    		if (!"".equals(StringUtils.defaultString(metModel.getSet_start_time(), ""))) jsonObj.put("start_time", metModel.getSet_start_time());
    		if (!"".equals(StringUtils.defaultString(metModel.getSet_end_time(), ""))) jsonObj.put("end_time", metModel.getSet_end_time());
    		
    		// The stock time is sent under the key "date", not a name derived from the getter.
    		if (!"".equals(StringUtils.defaultString(metModel.getSet_stock_time(), ""))) jsonObj.put("date", metModel.getSet_stock_time());
    
    		// Stock counts go out under the short keys "stock1" and "stock2", each gated by its
    		// own flag.
    		if (metModel.getBstock1_count()) jsonObj.put("stock1", metModel.getStock1_count());
    		if (metModel.getBstock2_count()) jsonObj.put("stock2", metModel.getStock2_count());
    		
    		// NFC data is sent under the generic key "data".
    		if (!"".equals(StringUtils.defaultString(metModel.getNfc_data(), ""))) jsonObj.put("data", metModel.getNfc_data());
    		
    		// When its flag is true, the gateway id goes out as "gw_id". The same getter is sent
    		// again as "gateway_id" below when non-empty, so with both conditions met the body
    		// carries the value twice under two keys.
    		if (metModel.getBgateway_id()) jsonObj.put("gw_id", metModel.getGateway_id());
    		// The rejoin delay and mode use the short keys "delay" and "mode".
    		if (metModel.getBrejoin_delay()) jsonObj.put("delay", metModel.getRejoin_delay());
    		if (metModel.getBrejoin_mode()) jsonObj.put("mode", metModel.getRejoin_mode());
    		
    		// The three category levels are checked independently. Setting only category2 sends
    		// only that key.
    		if (!"".equals(StringUtils.defaultString(metModel.getCategory1(), "")))	jsonObj.put("category1", metModel.getCategory1());
    		if (!"".equals(StringUtils.defaultString(metModel.getCategory2(), "")))	jsonObj.put("category2", metModel.getCategory2());
    		if (!"".equals(StringUtils.defaultString(metModel.getCategory3(), "")))	jsonObj.put("category3", metModel.getCategory3());
    		
    		if (!"".equals(StringUtils.defaultString(metModel.getGateway_id(), "")))	jsonObj.put("gateway_id", metModel.getGateway_id());
    		// The key is capitalised "Custom", matching the MerchandiseModel overload.
    		if (!"".equals(StringUtils.defaultString(metModel.getCustom(), "")))	jsonObj.put("Custom", metModel.getCustom());
    		// filter_field and filter_value are separate from the "filter" key above, and all
    		// three can be sent together.
    		if (!"".equals(StringUtils.defaultString(metModel.getFilter_field(), "")))	jsonObj.put("filter_field", metModel.getFilter_field());
    		if (!"".equals(StringUtils.defaultString(metModel.getFilter_value(), "")))	jsonObj.put("filter_value", metModel.getFilter_value());
    		if (!"".equals(StringUtils.defaultString(metModel.getMerchandise_key1(), "")))	jsonObj.put("merchandise_key1", metModel.getMerchandise_key1());
    		if (!"".equals(StringUtils.defaultString(metModel.getMerchandise_key2(), "")))	jsonObj.put("merchandise_key2", metModel.getMerchandise_key2());
    		
    		// code_type, code_value and option follow the plain non-empty string rule.
    		if (!"".equals(StringUtils.defaultString(metModel.getCode_type(), "")))	jsonObj.put("code_type", metModel.getCode_type());
    		if (!"".equals(StringUtils.defaultString(metModel.getCode_value(), "")))	jsonObj.put("code_value", metModel.getCode_value());
    		if (!"".equals(StringUtils.defaultString(metModel.getOption(), "")))	jsonObj.put("option", metModel.getOption());
    		
    		// preview is always present. Only exactly "true" gives true; null, "", "TRUE" and "1"
    		// all give false.
    		if ("true".equals(StringUtils.defaultString(metModel.getPreview(), ""))) jsonObj.put("preview", true);
    		else                                                                            jsonObj.put("preview", false);
    		 
    
    		// Sends the assembled body through the common path, like the other overloads.
    		return getGateway(basicUserName, basicPassword, url, jsonObj.toJSONString(), token);
    	}
    
    
    
    	/**
    	 * MerchandiseModel -> String
    	 * 
    	 * @param basicUserName  Basic인증을 위한 ID
    	 * @param basicPassword  Basic인증을 위한 Password
    	 * @param url  요청하는 URL
    	 * @param merchandiseModel  MerchandiseModel
    	 * @param token  요청 헤더에 넣을 token 값
    	 * @return REST 응답 문자열
    	 */
        public static String getHttpGateway(String basicUserName, String basicPassword, String url,
                MerchandiseModel merchandiseModel, String token) throws Exception
        {
    
        	// Only string fields, each included when non-empty. A model with nothing set yields
        	// the body "{}".
        	JSONObject jsonObj = new JSONObject();
        	if (!"".equals(StringUtils.defaultString(merchandiseModel.getName(), "")))	jsonObj.put("name", merchandiseModel.getName());
        	if (!"".equals(StringUtils.defaultString(merchandiseModel.getValue(), "")))	jsonObj.put("value", merchandiseModel.getValue());  
        	// "key" and "merchandise_key" come from different getters and can both appear in one
        	// body.
        	if (!"".equals(StringUtils.defaultString(merchandiseModel.getKey(), "")))	jsonObj.put("key", merchandiseModel.getKey());
        	if (!"".equals(StringUtils.defaultString(merchandiseModel.getLimit(), "")))	jsonObj.put("limit", merchandiseModel.getLimit());
        	if (!"".equals(StringUtils.defaultString(merchandiseModel.getOffset(), "")))	jsonObj.put("offset", merchandiseModel.getOffset());
        	if (!"".equals(StringUtils.defaultString(merchandiseModel.getSort(), "")))	jsonObj.put("sort", merchandiseModel.getSort());
        	if (!"".equals(StringUtils.defaultString(merchandiseModel.getMerchandise_key(), "")))	jsonObj.put("merchandise_key", merchandiseModel.getMerchandise_key());
        
        	if (!"".equals(StringUtils.defaultString(merchandiseModel.getCategory1(), "")))	jsonObj.put("category1", merchandiseModel.getCategory1());
        	if (!"".equals(StringUtils.defaultString(merchandiseModel.getCategory2(), "")))	jsonObj.put("category2", merchandiseModel.getCategory2());
        	if (!"".equals(StringUtils.defaultString(merchandiseModel.getCategory3(), "")))	jsonObj.put("category3", merchandiseModel.getCategory3());
        	if (!"".equals(StringUtils.defaultString(merchandiseModel.getGateway_id(), "")))	jsonObj.put("gateway_id", merchandiseModel.getGateway_id());
        	// Capitalised "Custom" key, as in the MetModel overload.
        	if (!"".equals(StringUtils.defaultString(merchandiseModel.getCustom(), "")))	jsonObj.put("Custom", merchandiseModel.getCustom());
        	
        	if (!"".equals(StringUtils.defaultString(merchandiseModel.getOption(), "")))	jsonObj.put("option", merchandiseModel.getOption());
        	// "code" is independent of code_type and code_value below, and all three may be sent.
        	if (!"".equals(StringUtils.defaultString(merchandiseModel.getCode(), "")))	jsonObj.put("code", merchandiseModel.getCode());
        	if (!"".equals(StringUtils.defaultString(merchandiseModel.getSearch_type(), "")))	jsonObj.put("search_type", merchandiseModel.getSearch_type());
        	
        	if (!"".equals(StringUtils.defaultString(merchandiseModel.getCode_type(), "")))	jsonObj.put("code_type", merchandiseModel.getCode_type());
        	if (!"".equals(StringUtils.defaultString(merchandiseModel.getCode_value(), "")))	jsonObj.put("code_value", merchandiseModel.getCode_value());
        	
    
            // Sends the assembled body through the common path.
            return getGateway(basicUserName, basicPassword, url, jsonObj.toJSONString(), token);
        }

    	
    	
    	
    	/**
    	 * TemplateModel -> String
    	 * 
    	 * @param basicUserName  Basic인증을 위한 ID
    	 * @param basicPassword  Basic인증을 위한 Password
    	 * @param url  요청하는 URL
    	 * @param templateModel  TemplateModel
    	 * @param token  요청 헤더에 넣을 token 값
    	 * @return REST 응답 문자열
    	 */
        public static String getHttpGateway(String basicUserName, String basicPassword, String url,
        		TemplateModel templateModel, String token) throws Exception
        {
    
        	// Builds a body from at most three string fields.
        	JSONObject jsonObj = new JSONObject();

        	if (!"".equals(StringUtils.defaultString(templateModel.getTemplate_guid(), "")))	jsonObj.put("template_guid", templateModel.getTemplate_guid());
        	if (!"".equals(StringUtils.defaultString(templateModel.getDevice_id(), "")))	jsonObj.put("device_id", templateModel.getDevice_id());
        	// The type goes out as capitalised "Type", whereas the TeModel overload sends
        	// lowercase "type".
        	if (!"".equals(StringUtils.defaultString(templateModel.getType(), "")))	    jsonObj.put("Type", templateModel.getType());
        	
            // Sends the assembled body through the common path.
            return getGateway(basicUserName, basicPassword, url, jsonObj.toJSONString(), token);
        }

    	
    	

    	/**
    	 * TeModel -> String
    	 * 
    	 * @param basicUserName  Basic인증을 위한 ID
    	 * @param basicPassword  Basic인증을 위한 Password
    	 * @param url  요청하는 URL
    	 * @param teModel  TeModel
    	 * @param token  요청 헤더에 넣을 token 값
    	 * @return REST 응답 문자열
    	 */
        public static String getHttpGateway(String basicUserName, String basicPassword, String url,
        		TeModel teModel, String token) throws Exception
        {
    
        	// The page values are checked as non-empty strings here, while SystemModel only
        	// null-checks its page fields.
        	JSONObject jsonObj = new JSONObject();


        	if (!"".equals(StringUtils.defaultString(teModel.getType(), "")))	    jsonObj.put("type", teModel.getType());
        	if (!"".equals(StringUtils.defaultString(teModel.getPage1(), "")))	jsonObj.put("page1", teModel.getPage1());
        	if (!"".equals(StringUtils.defaultString(teModel.getPage2(), "")))	jsonObj.put("page2", teModel.getPage2());
        	if (!"".equals(StringUtils.defaultString(teModel.getPage3(), "")))	jsonObj.put("page3", teModel.getPage3());
        	// update_time is passed through as a string, without parsing.
        	if (!"".equals(StringUtils.defaultString(teModel.getUpdate_time(), "")))	jsonObj.put("update_time", teModel.getUpdate_time());
        	
            // Sends the assembled body through the common path.
            return getGateway(basicUserName, basicPassword, url, jsonObj.toJSONString(), token);
        }

   
    	/**
    	 * UserModel -> String
    	 * 
    	 * @param basicUserName  Basic인증을 위한 ID
    	 * @param basicPassword  Basic인증을 위한 Password
    	 * @param url  요청하는 URL
    	 * @param userModel  UserModel
    	 * @param token  요청 헤더에 넣을 token 값
    	 * @return REST 응답 문자열
    	 */
    	public static String getHttpGateway(String basicUserName, String basicPassword, String url,
    			UserModel userModel, String token) throws Exception
    	{
    
    		// row_id must be positive to be sent, so 0 or a negative value leaves it out.
    		JSONObject jsonObj = new JSONObject();
    		if (userModel.getRow_id() > 0)	jsonObj.put("row_id", userModel.getRow_id());
    		// user_id/user_pw and userid/passwd are two separate pairs from different getters. If
    		// both are set, all four keys are sent.
    		if (!"".equals(StringUtils.defaultString(userModel.getUser_id(), "")))	jsonObj.put("user_id", userModel.getUser_id());
    		if (!"".equals(StringUtils.defaultString(userModel.getUser_pw(), "")))	jsonObj.put("user_pw", userModel.getUser_pw());
    
    		if (!"".equals(StringUtils.defaultString(userModel.getUserid(), "")))	jsonObj.put("userid", userModel.getUserid());
    		if (!"".equals(StringUtils.defaultString(userModel.getPasswd(), "")))	jsonObj.put("passwd", userModel.getPasswd());
    		// Old and new passwords are plain values. getGateway keeps their apostrophes only for
    		// the add_user and change_user_pw paths, so "a'b" reaches those endpoints intact but
    		// becomes "ab" anywhere else.
    		if (!"".equals(StringUtils.defaultString(userModel.getOld_passwd(), "")))	jsonObj.put("old_passwd", userModel.getOld_passwd());
    		if (!"".equals(StringUtils.defaultString(userModel.getNew_passwd(), "")))	jsonObj.put("new_passwd", userModel.getNew_passwd());
    		if (!"".equals(StringUtils.defaultString(userModel.getName(), "")))	jsonObj.put("name", userModel.getName());
    		if (!"".equals(StringUtils.defaultString(userModel.getDepartment(), "")))	jsonObj.put("department", userModel.getDepartment());
    		if (!"".equals(StringUtils.defaultString(userModel.getTitle(), "")))	jsonObj.put("title", userModel.getTitle());
    		// level_code uses >= 0, so level 0 is sent and only negative values are omitted.
    		if (userModel.getLevel_code() >= 0)	jsonObj.put("level_code", userModel.getLevel_code());  
    		if (!"".equals(StringUtils.defaultString(userModel.getLevel(), "")))	jsonObj.put("level", userModel.getLevel());
    		if (!"".equals(StringUtils.defaultString(userModel.getEmail(), "")))	jsonObj.put("email", userModel.getEmail());
    		if (!"".equals(StringUtils.defaultString(userModel.getMobile(), "")))	jsonObj.put("mobile", userModel.getMobile());
    
    		// The notification flags below are only null-checked, so a false value is still sent.
    		if (userModel.getAlarm_noti() != null)	jsonObj.put("alarm_noti", userModel.getAlarm_noti());
    		if (userModel.getNoti_bat25() != null)	jsonObj.put("noti_bat25", userModel.getNoti_bat25());
    		if (userModel.getNoti_bat50() != null)	jsonObj.put("noti_bat50", userModel.getNoti_bat50());
    		if (userModel.getNoti_gw() != null)	jsonObj.put("noti_gw", userModel.getNoti_gw());
    		if (userModel.getNoti_tag() != null)	jsonObj.put("noti_tag", userModel.getNoti_tag());
    		if (userModel.getNoti_posfile() != null)	jsonObj.put("noti_posfile", userModel.getNoti_posfile());
    		
   
    		// Sends the assembled body through the common path.
    		return getGateway(basicUserName, basicPassword, url, jsonObj.toJSONString(), token);
    	}
    
    	
 


    /**
     * HistoryModel -> String
     * 
     * @param basicUserName
     *            Basic인증을 위한 ID
     * @param basicPassword
     *            Basic인증을 위한 Password
     * @param url
     *            요청하는 URL
     * @param historyModel
     *            HistoryModel
     * @param token
     *            요청 헤더에 넣을 token 값
     * @return REST 응답 문자열
     */
    public static String getHttpGateway(String basicUserName, String basicPassword, String url,
            HistoryModel historyModel, String token) throws Exception
    {
        // Every field is a string included only when non-empty. An empty model produces "{}".
        JSONObject jsonObj = new JSONObject();
        if (!"".equals(StringUtils.defaultString(historyModel.getDevice_id(), "")))
            jsonObj.put("device_id", historyModel.getDevice_id());

        if (!"".equals(StringUtils.defaultString(historyModel.getType(), "")))
            jsonObj.put("type", historyModel.getType());

        // start and end are copied as strings without parsing or ordering checks, so a start later
        // than end is sent as given.
        if (!"".equals(StringUtils.defaultString(historyModel.getStart(), "")))
            jsonObj.put("start", historyModel.getStart());

        if (!"".equals(StringUtils.defaultString(historyModel.getEnd(), "")))
            jsonObj.put("end", historyModel.getEnd());

        if (!"".equals(StringUtils.defaultString(historyModel.getKey(), "")))
            jsonObj.put("key", historyModel.getKey());

        // limit and offset are strings here too, so non-numeric text passes straight through.
        if (!"".equals(StringUtils.defaultString(historyModel.getLimit(), "")))
            jsonObj.put("limit", historyModel.getLimit());

        if (!"".equals(StringUtils.defaultString(historyModel.getOffset(), "")))
            jsonObj.put("offset", historyModel.getOffset());

        if (!"".equals(StringUtils.defaultString(historyModel.getMcode(), "")))
            jsonObj.put("mcode", historyModel.getMcode());

        if (!"".equals(StringUtils.defaultString(historyModel.getMname(), "")))
            jsonObj.put("mname", historyModel.getMname());

        // Sends the assembled body through the common path.
        return getGateway(basicUserName, basicPassword, url, jsonObj.toJSONString(), token);
    }

    /**
     * 입력받은 URL로 REST를 전송 (https이면 SSL로 전송)
     * 
     * @param usr
     *            Basic인증을 위한 ID
     * @param pwd
     *            Basic인증을 위한 Password
     * @param url
     *            요청하는 URL
     * @param json
     *            전송하고자 하는 JSON 문자열
     * @param token
     *            요청 헤더에 넣을 token 값
     * @return REST를 통한 응답값
     * @throws Exception
     */
    public static String getGateway(String usr, String pwd, String url, String json, String token)
            throws Exception
    {
        // isSSL selects the sender at the end.
        boolean isSSL = false;
        // The url must be absolute with a scheme. A malformed string throws URISyntaxException,
        // and a scheme-less one makes getScheme() return null, so the next line throws.
        URI eslUri = new URI(url);
        // The test is case-sensitive on the scheme as written. "https" goes to getSSLREST, while
        // "http", or an uppercase "HTTPS", goes to getREST.
        if (eslUri.getScheme().contains("https"))
        {
            isSSL = true;
        }
        
        // 로그인, 사용자 추가, 비밀번호 변경 요청 외에는 작은따옴표를 제거
        if (url.indexOf("/esl/service/v2/login") == -1 &&
            url.indexOf("/system/v2/add_user") == -1 && 
            url.indexOf("/system/v2/change_user_pw") == -1)
        {
            // The quote is not a regex metacharacter, so every apostrophe anywhere in the
            // serialized JSON is removed, in keys and values alike. For example, {"name":"O'Neil"}
            // becomes {"name":"ONeil"}. The three exempt paths are detected by indexOf anywhere in
            // the URL string.
            json = json.replaceAll("'", "");
        }

        // Both senders return the response body as one string and let connection and HTTP-status
        // exceptions propagate.
        return isSSL ? getSSLREST(usr, pwd, url, json, token) : getREST(usr, pwd, url, json, token);
    }

    /**
     * 입력받은 URL로 REST 전송
     * 
     * @param basicUserName
     *            Basic인증을 위한 ID
     * @param basicPassword
     *            Basic인증을 위한 Password
     * @param url
     *            요청하는 URL
     * @param json
     *            요청하고자하는 JSON 문자열
     * @param token
     *            요청 헤더에 넣을 token 값
     * @return REST를 통한 응답값
     * @throws Exception
     */
    public static String getREST(String basicUserName, String basicPassword, String url,
            String json, String token) throws Exception
    {
        // Logs the character count of the body, not its UTF-8 byte count. The two differ for
        // non-ASCII text.
        if (log.isDebugEnabled())
        	{
        		log.debug("Send Data length : " + json.length());
        	}

        // A null user name or password is concatenated as the text "null". Encoding uses the
        // platform default charset through getBytes(). For example, "ab:cd" encodes to "YWI6Y2Q=".
        String authString = basicUserName + ":" + basicPassword;
        // Commons Codec's encodeBase64 does not chunk its output, so the value has no line breaks
        // and fits in a single header.
        byte[] authEncBytes = Base64.encodeBase64(authString.getBytes());
        String authStringEnc = new String(authEncBytes);

        URL obj = new URL(url);
        // openConnection does not connect yet. Headers and method must be set before
        // getOutputStream connects, because afterwards setRequestProperty throws
        // IllegalStateException.
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();

        // add request header
        con.setRequestProperty("Authorization", "Basic " + authStringEnc);
        // The token travels in its own custom header, separate from the Basic credentials.
        con.setRequestProperty("token", token);
        con.setRequestMethod("POST");
        // Without doOutput, getOutputStream would throw ProtocolException. The method is set
        // explicitly to POST.
        con.setDoOutput(true);

        // Send post request
        DataOutputStream wr = new DataOutputStream(con.getOutputStream());

        // The body is encoded as UTF-8 explicitly, unlike the credential string above.
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(wr, "UTF-8"));
        writer.write(json);
        // Closing the writer flushes its buffer and closes the stream chain. The full body must be
        // written before getInputStream sends the request and reads the status.
        writer.close();
        wr.close();

        // Opened outside the try, so an HTTP error status (400 and above), for which
        // HttpURLConnection's getInputStream throws IOException, propagates to the caller.
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(con.getInputStream(), "UTF-8"));
        StringBuffer strBuf = new StringBuffer();

        try
        {
            String line;
            // readLine strips line terminators and lines are appended with no separator, so a
            // response of "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null)
            {
                strBuf.append(line);
            }
        }
        catch (IOException e)
        {
        }
        finally
        {
            // Closed in finally so the connection's input stream is released even when reading
            // stops early.
            reader.close();
        }

        // toString never returns null, so the default only matters in form. An empty response body
        // comes back as "".
        return StringUtils.defaultString(strBuf.toString(), "");
    }

    /**
     * 입력받은 URL로 SSL(https) REST 전송
     * 
     * @param basicUserName
     *            Basic인증을 위한 ID
     * @param basicPassword
     *            Basic인증을 위한 Password
     * @param url
     *            요청하는 URL
     * @param json
     *            요청하고자하는 JSON 문자열
     * @param token
     *            요청 헤더에 넣을 token 값
     * @return REST를 통한 응답값
     * @throws Exception
     */
    public static String getSSLREST(String basicUserName, String basicPassword, String url,
            String json, String token) throws Exception
    {
    	
        // Follows the same steps as getREST on an HttpsURLConnection. An http URL passed directly
        // here makes openConnection return a plain HttpURLConnection, and the cast below throws
        // ClassCastException.
        if (log.isDebugEnabled())
        	{
        		log.debug("Send Data length : " + json.length());
        	}

        // Same credential construction as getREST, using the platform default charset for the
        // bytes.
        String authString = basicUserName + ":" + basicPassword;
        byte[] authEncBytes = Base64.encodeBase64(authString.getBytes());
        String authStringEnc = new String(authEncBytes);

        URL obj = new URL(url);
        HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();

        // add request header
        con.setRequestProperty("Authorization", "Basic " + authStringEnc);
        // Custom token header, sent alongside the Basic Authorization header.
        con.setRequestProperty("token", token);
        con.setRequestMethod("POST");
        con.setDoOutput(true);

        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[] { new X509TrustManager()
        {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException
            { }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException
            { }

            @Override
            public X509Certificate[] getAcceptedIssuers()
            {
                return null;
            }
        } }, null);
        con.setSSLSocketFactory(context.getSocketFactory());
        con.setHostnameVerifier(CORE_HOSTNAME_VERIFIER);
        // Send post request
        DataOutputStream wr = new DataOutputStream(con.getOutputStream());

        // The body is written as UTF-8 and fully flushed by closing the writer before the response
        // is requested.
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(wr, "UTF-8"));
        writer.write(json);
        writer.close();
        wr.close();

        // An HTTP error status throws here, outside the try, and propagates to the caller.
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(con.getInputStream(), "UTF-8"));
        StringBuffer strBuf = new StringBuffer();

        try
        {
            String line;
            // Lines are joined without separators, as in getREST.
            while ((line = reader.readLine()) != null)
            {
                strBuf.append(line);
            }
        }
        catch (IOException e)
        {
        }
        finally
        {
            reader.close();
        }
        
        // Returns the concatenated lines. An empty response gives "".
        return StringUtils.defaultString(strBuf.toString(), "");
    }

    public static String getCookieToken(HttpServletRequest request)
    {
        // Returned unchanged when there are no cookies or none is named "token", so callers get ""
        // rather than null.
        String token = "";

        // The Servlet API returns null, not an empty array, when the request carries no cookies,
        // hence the null check.
        Cookie[] cookies = request.getCookies();
        Cookie c = null;
        if (cookies != null)
        {
            for (int i = 0; i < cookies.length; i++)
            {
                c = cookies[i];
                // Cookie names are compared exactly and case-sensitively. With break, the first
                // matching cookie in the array wins if the request carries duplicates.
                if ("token".equals(c.getName()))
                {
                    token = c.getValue();
                    break;
                }
            }
        }
        // The cookie value is returned as stored, without decoding or trimming.
        return token;

    }
    
    /**
     * Returns true when the text, after removing certain punctuation, contains union, select, from
     * or where. The argument must not be null, because the matcher call would then throw.
     */
    public static boolean isSqlInjectionChecked(String json) {
        Pattern SpecialChars = Pattern.compile("[‘\"\\-#()@;=*/+]");  
        json = SpecialChars.matcher(json).replaceAll(""); 
        
        // The words are matched as plain substrings with no word boundaries. Text such as
        // "anywhere" or "fromage" therefore also returns true.
        String regex = "(union|select|from|where)";
        // Case-insensitive, so "SeLeCt" and "UNION" are found as well.
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(json);
        // find succeeds on the first occurrence anywhere in the stripped text. A single keyword is
        // enough to return true.
        if (matcher.find())
             return true;
  
         else  
            return false;
    }

    // the core's connections only: the JVM's default host name check stays for every other connection
    private static final HostnameVerifier CORE_HOSTNAME_VERIFIER = new HostnameVerifier()
    {
        @Override
        public boolean verify(String hostname, SSLSession sslSession)
        {
            return true;
        }
    };
}
