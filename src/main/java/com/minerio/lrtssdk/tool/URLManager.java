/*
 * Builds request addresses by appending an endpoint path to one base address, and builds the
 * matching form parameters for each endpoint. The endpoints are grouped into rings, playlists,
 * charts, categories, videos, users, and the telecom and unicom paths. Each params method returns
 * a new RequestParams, so a caller can add to it without touching other requests. The single
 * instance is created on first call and has no instance fields, so every method returns the same
 * result for the same arguments.
 */
package com.minerio.lrtssdk.tool;

import com.loopj.android.http.RequestParams;

/**
 * 铃声接口地址及请求参数
 */
public class URLManager {

    /**
     * Created on the first getInstance call; nothing else in the class reads it.
     */
    private static URLManager instance;

    // 接口根地址
    private static final String BASE_URL = "http://api.ringsdk.example:8209/requestApi/v144/";

    public static URLManager getInstance() {
        if (instance == null) {
            instance = new URLManager();
        }
        return instance;
    }

    //------------------铃声------------------

    public String getRingListUrl() {
        // Each URL getter joins a fixed path to BASE_URL, so changing BASE_URL moves every
        // endpoint at once.
        return BASE_URL + "ring/list";
    }

    /**
     * @param listType 列表类型
     * @param level    铃声等级，0为全部
     */
    public RequestParams getRingListParams(String userId, String listType, int level, String pageSize, String pageNo) {
        // Five form fields. The int level is sent as decimal text, so level 0 goes out as "0", and
        // the paging values pass through as given.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("listType", listType);
        params.put("level", level);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        return params;
    }

    public String getRingSearchUrl() {
        return BASE_URL + "ring/search";
    }

    /**
     * Two fields: searchType is an int and keyword is sent as given.
     */
    public RequestParams getRingSearchParams(int searchType, String keyword) {
        RequestParams params = new RequestParams();
        params.put("searchType", searchType);
        params.put("keyword", keyword);
        return params;
    }

    public String getQueryRingUrl() {
        return BASE_URL + "ring/query";
    }

    /**
     * @param queryType 6为收藏的铃声，2为DIY铃声
     */
    public RequestParams getQueryRingParams(int queryType, String userId, String pageSize, String pageNo) {
        // The same paging pair as the ring list, plus an int queryType and the user id.
        RequestParams params = new RequestParams();
        params.put("queryType", queryType);
        params.put("userId", userId);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        return params;
    }

    public String getRingAmountUrl() {
        return BASE_URL + "ring/amount";
    }

    /**
     * @param type "0"为点赞，"1"为播放
     */
    public RequestParams getRingAmountParams(String ringId, String type) {
        // Both fields are strings, so the type codes in the javadoc must be passed as text, not
        // ints.
        RequestParams params = new RequestParams();
        params.put("ringId", ringId);
        params.put("type", type);
        return params;
    }

    public String getCollectRing() {
        return BASE_URL + "ring/collect";
    }

    /**
     * @param type "1"为收藏，"0"为取消收藏
     */
    public RequestParams getCollectRingParams(String type, String userId, String ringId) {
        // type, userId and ringId are all strings, so a ring id held as a number must be converted
        // first.
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("userId", userId);
        params.put("ringId", ringId);
        return params;
    }

    //------------------歌单------------------

    public String getSongAlbumListUrl() {
        return BASE_URL + "album/list";
    }

    /**
     * Requests send pageNo, while BasicList reads pageNum from responses; here an int type joins
     * the string paging pair.
     */
    public RequestParams getSongAlbumListParams(int type, String pageSize, String pageNo) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        return params;
    }

    public String getSongAlbumDetailUrl() {
        return BASE_URL + "album/detail";
    }

    /**
     * A single field: albumId is the only key, so detail requests carry no user or paging data.
     */
    public RequestParams getSongAlbumDetailParams(String albumId) {
        RequestParams params = new RequestParams();
        params.put("albumId", albumId);
        return params;
    }

    // 排行榜列表
    public String getBillboardListUrl() {
        // No params builder follows, so within this class this list is requested with the URL
        // alone.
        return BASE_URL + "billboard/list";
    }

    public String getbillboardSongListUrl() {
        return BASE_URL + "billboard/songs";
    }

    /**
     * The argument id is sent under the key billboardId.
     */
    public RequestParams getbillboardSongListParams(String id) {
        RequestParams params = new RequestParams();
        params.put("billboardId", id);
        return params;
    }

    //------------------分类------------------

    public String getClassifyUrl() {
        // The classify and types URLs have no params builder here; only the rings URL below gets
        // one.
        return BASE_URL + "class/classify";
    }

    public String getClassTypeUrl() {
        return BASE_URL + "class/types";
    }

    public String getClassifyListUrl() {
        return BASE_URL + "class/rings";
    }

    /**
     * An int classType plus string paging, the same layout as the playlist and video list
     * builders.
     */
    public RequestParams getClassifyListParams(int classType, String pageSize, String pageNo) {
        RequestParams params = new RequestParams();
        params.put("classType", classType);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        return params;
    }

    //------------------视频------------------

    public String getVideoListUrl() {
        return BASE_URL + "video/list";
    }

    /**
     * The same int type plus paging layout as getSongAlbumListParams.
     */
    public RequestParams getVideoListParams(int type, String pageSize, String pageNo) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        return params;
    }

    public String getVideoCommentList() {
        return BASE_URL + "video/comments";
    }

    /**
     * Comment paging is keyed by the video id vid.
     */
    public RequestParams getVideoCommentListParams(String vid, String pageSize, String pageNo) {
        RequestParams params = new RequestParams();
        params.put("vid", vid);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        return params;
    }

    public String getVideoCommentLike() {
        return BASE_URL + "video/commentLike";
    }

    /**
     * A single field, the comment id cid, the same key the reply builders use.
     */
    public RequestParams getVideoCommentLikeParams(String cid) {
        RequestParams params = new RequestParams();
        params.put("cid", cid);
        return params;
    }

    public String getSendComment() {
        return BASE_URL + "video/sendComment";
    }

    /**
     * msg is sent under the key content, as in getSendReplyParams and getFeedbackParams.
     */
    public RequestParams getSendCommentParams(String vid, String userId, String msg) {
        RequestParams params = new RequestParams();
        params.put("vid", vid);
        params.put("userId", userId);
        params.put("content", msg);
        return params;
    }

    public String getVideoReplyList() {
        return BASE_URL + "video/replies";
    }

    /**
     * Replies page under a comment id, with the same pageSize and pageNo strings.
     */
    public RequestParams getVideoReplyListParams(String cid, String pageSize, String pageNo) {
        RequestParams params = new RequestParams();
        params.put("cid", cid);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        return params;
    }

    public String getSendReply() {
        return BASE_URL + "video/sendReply";
    }

    /**
     * Mirrors getSendCommentParams but keys the target by cid instead of vid.
     */
    public RequestParams getSendReplyParams(String cid, String userId, String msg) {
        RequestParams params = new RequestParams();
        params.put("cid", cid);
        params.put("userId", userId);
        params.put("content", msg);
        return params;
    }

    //------------------用户------------------

    public String getSmsCodeUrl() {
        return BASE_URL + "user/smsCode";
    }

    /**
     * type and phone both pass through as strings; nothing here checks the phone format, which
     * PhoneUtil can test.
     */
    public RequestParams getSmsCodeParams(String type, String phone) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("phone", phone);
        return params;
    }

    public String getPhoneLoginUrl() {
        return BASE_URL + "user/phoneLogin";
    }

    /**
     * Sends code, phone and sid; sid is the same field name that SmsCodeModel reads from a
     * response.
     */
    public RequestParams getPhoneLoginParams(String code, String phone, String sid) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        params.put("phone", phone);
        params.put("sid", sid);
        return params;
    }

    // 第三方登录用户信息，参数拼接在地址后
    public String getUpdateUser() {
        return BASE_URL + "user/update";
    }

    public String getUserUrl() {
        return BASE_URL + "user/get";
    }

    /**
     * Only userId; getUserInfoParams adds userName for the info endpoint.
     */
    public RequestParams getUserParams(String userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        return params;
    }

    public String getUserInfoUrl() {
        return BASE_URL + "user/info";
    }

    public RequestParams getUserInfoParams(String userId, String userName) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("userName", userName);
        return params;
    }

    public String getFeedbackUrl() {
        return BASE_URL + "user/feedback";
    }

    /**
     * The text argument goes out as content, and the int type as decimal text.
     */
    public RequestParams getFeedbackParams(String userName, String text, int type) {
        RequestParams params = new RequestParams();
        params.put("userName", userName);
        params.put("content", text);
        params.put("type", type);
        return params;
    }

    //------------------电信------------------

    public String getTelecomIsCrbt() {
        return BASE_URL + "telecom/isCrbt";
    }

    /**
     * A phone-only builder; the same one-field shape appears in getTelecomApplyCodeParams and
     * getTelecomUnsubVipParams.
     */
    public RequestParams getTelecomIsCrbtParams(String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        return params;
    }

    public String getTelecomQueryIsVip() {
        return BASE_URL + "telecom/queryIsVip";
    }

    /**
     * This check is keyed by userId, not by phone as most telecom calls are.
     */
    public RequestParams getTelecomQueryIsVipParams(String userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        return params;
    }

    public String getTelecomApplyCode() {
        return BASE_URL + "telecom/applyCode";
    }

    /**
     * Both code-request URLs fit the phone-only params built by getTelecomApplyCodeParams below.
     */
    public String getTelecomApplyOpenCrbtCode() {
        return BASE_URL + "telecom/applyOpenCrbtCode";
    }

    public RequestParams getTelecomApplyCodeParams(String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        return params;
    }

    public String getTelecomConfirmCode() {
        return BASE_URL + "telecom/confirmCode";
    }

    /**
     * Like the confirm URL above it, this one fits getTelecomConfirmCodeParams, which sends phone
     * and code.
     */
    public String getOpenTelecomCrbt() {
        return BASE_URL + "telecom/openCrbt";
    }

    public RequestParams getTelecomConfirmCodeParams(String phone, String code) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", code);
        return params;
    }

    public String getTelecomSetCrbt() {
        return BASE_URL + "telecom/setCrbt";
    }

    /**
     * ringId then userId, both strings passed through as given.
     */
    public RequestParams getTelecomSetCrbtParams(String ringId, String userId) {
        RequestParams params = new RequestParams();
        params.put("ringId", ringId);
        params.put("userId", userId);
        return params;
    }

    public String getTelecomUnsubVip() {
        return BASE_URL + "telecom/unsubVip";
    }

    /**
     * Unsubscribing here is keyed by phone alone, while the unicom unsubscribe below also needs a
     * token and a userId.
     */
    public RequestParams getTelecomUnsubVipParams(String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        return params;
    }

    //------------------联通------------------

    public String getUnicomSendLoginCode() {
        return BASE_URL + "unicom/sendLoginCode";
    }

    /**
     * Phone only, like the telecom code requests.
     */
    public RequestParams getUnicomSendLoginCodeParams(String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        return params;
    }

    public String getUnicomCodeAuthToken() {
        return BASE_URL + "unicom/codeAuthToken";
    }

    /**
     * The phone plus the received code; the access_token field in CodeAuthToken uses the same key
     * that the later unicom builders send.
     */
    public RequestParams getUnicomCodeAuthTokenParams(String phone, String code) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", code);
        return params;
    }

    public String getUnicomOpenAccount() {
        return BASE_URL + "unicom/openAccount";
    }

    /**
     * The token goes out as access_token; userSex is an int sent as decimal text, and the other
     * profile values pass through as given.
     */
    public RequestParams getUnicomOpenAccountParams(String accessToken, String phone, String userName, int userSex, String userEmail) {
        RequestParams params = new RequestParams();
        params.put("access_token", accessToken);
        params.put("phone", phone);
        params.put("userName", userName);
        params.put("userSex", userSex);
        params.put("userEmail", userEmail);
        return params;
    }

    public String getUnicomOrderVip() {
        return BASE_URL + "unicom/orderVip";
    }

    /**
     * Overloads the URL getter above: the no-argument form returns the address and this form
     * returns the params, as with queryUserInfo and unsubVip below.
     */
    public RequestParams getUnicomOrderVip(String accessToken, String userId, String phone) {
        RequestParams params = new RequestParams();
        params.put("access_token", accessToken);
        params.put("userId", userId);
        params.put("phone", phone);
        return params;
    }

    public String getUnicomQueryUserInfo() {
        return BASE_URL + "unicom/queryUserInfo";
    }

    /**
     * Token only, under the same access_token key.
     */
    public RequestParams getUnicomQueryUserInfo(String accessToken) {
        RequestParams params = new RequestParams();
        params.put("access_token", accessToken);
        return params;
    }

    public String getUnicomUnsubVip() {
        return BASE_URL + "unicom/unsubVip";
    }

    /**
     * The same three fields as the order builder, so ordering and unsubscribing differ only by
     * URL.
     */
    public RequestParams getUnicomUnsubVip(String accessToken, String userId, String phone) {
        RequestParams params = new RequestParams();
        params.put("access_token", accessToken);
        params.put("userId", userId);
        params.put("phone", phone);
        return params;
    }

    public String getUnicomBuyVipTone() {
        return BASE_URL + "unicom/buyVipTone";
    }

    /**
     * orderType is an int while payType is a string; ringId and contentId are separate values,
     * just as RingModel keeps ringId and ringContentId apart.
     */
    public RequestParams getUnicomBuyVipToneParams(String accessToken, int orderType, String ringId, String payType, String contentId) {
        RequestParams params = new RequestParams();
        params.put("access_token", accessToken);
        params.put("orderType", orderType);
        params.put("ringId", ringId);
        params.put("payType", payType);
        params.put("contentId", contentId);
        return params;
    }
}
