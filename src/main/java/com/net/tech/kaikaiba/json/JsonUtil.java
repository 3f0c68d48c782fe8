/*
 * Gathers static entry points that turn raw JSON response strings into typed bean objects. Each
 * method hands its string to one matching parser class's parseJson and returns that result
 * unchanged. No checks, caching or shared state are added, so the methods need no particular call
 * order. In every parser shown, a new Gson instance does the parsing on each call. Null and error
 * behaviour therefore comes from the individual parser, and PushJson is the one shown parser that
 * catches errors and returns null instead of throwing.
 */
package com.net.tech.kaikaiba.json;

import com.net.tech.kaikaiba.bean.AccountInfoBean;
import com.net.tech.kaikaiba.bean.AccountRecodsBean;
import com.net.tech.kaikaiba.bean.ActivityDetailListBean;
import com.net.tech.kaikaiba.bean.ActivityInfo;
import com.net.tech.kaikaiba.bean.ActivityTopicListBean;
import com.net.tech.kaikaiba.bean.BannerBean;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.BillRecord;
import com.net.tech.kaikaiba.bean.CollectionActivityListBean;
import com.net.tech.kaikaiba.bean.CollectionJokeListBean;
import com.net.tech.kaikaiba.bean.CollectionPersionListBean;
import com.net.tech.kaikaiba.bean.CollectionShowTimeListBean;
import com.net.tech.kaikaiba.bean.CommentActivityListBean;
import com.net.tech.kaikaiba.bean.CommentJokeListBean;
import com.net.tech.kaikaiba.bean.CommentListBean;
import com.net.tech.kaikaiba.bean.CommentShowDMListMyBean;
import com.net.tech.kaikaiba.bean.CommentShowTimeListBean;
import com.net.tech.kaikaiba.bean.DayTaskBean;
import com.net.tech.kaikaiba.bean.FateValuesListBean;
import com.net.tech.kaikaiba.bean.FocusMePersionListBean;
import com.net.tech.kaikaiba.bean.IconUploadBean;
import com.net.tech.kaikaiba.bean.JokeDetailBean;
import com.net.tech.kaikaiba.bean.JokeListBean;
import com.net.tech.kaikaiba.bean.MemberCommonBean;
import com.net.tech.kaikaiba.bean.MemberDetailsBean;
import com.net.tech.kaikaiba.bean.MemberFavoritesCount;
import com.net.tech.kaikaiba.bean.MemberPersionBean;
import com.net.tech.kaikaiba.bean.MemberSecretDetailsBean;
import com.net.tech.kaikaiba.bean.PersionMemberBean;
import com.net.tech.kaikaiba.bean.PrivateDateDiscussListBean;
import com.net.tech.kaikaiba.bean.PrivatePartakeMemberList;
import com.net.tech.kaikaiba.bean.PsersionShowDMListBean;
import com.net.tech.kaikaiba.bean.PushBean;
import com.net.tech.kaikaiba.bean.ReChargeBuildOrderBean;
import com.net.tech.kaikaiba.bean.ReChargeOrderListBean;
import com.net.tech.kaikaiba.bean.ReleaseActivityListBean;
import com.net.tech.kaikaiba.bean.ReleaseJokeListBean;
import com.net.tech.kaikaiba.bean.ReleaseShowTimeListBean;
import com.net.tech.kaikaiba.bean.RewardListBean;
import com.net.tech.kaikaiba.bean.SearchUserList;
import com.net.tech.kaikaiba.bean.SecretDateList;
import com.net.tech.kaikaiba.bean.SecretDateSingleData;
import com.net.tech.kaikaiba.bean.ShowTimeCommentListBean;
import com.net.tech.kaikaiba.bean.ShowTimeListBean;
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean;
import com.net.tech.kaikaiba.bean.ShowTimeSigleBean;
import com.net.tech.kaikaiba.bean.ShowtimePaymentsListBean;
import com.net.tech.kaikaiba.bean.StatisticsBean;
import com.net.tech.kaikaiba.bean.SystemRankBean;
import com.net.tech.kaikaiba.bean.UploadFileBean;
import com.net.tech.kaikaiba.bean.UserLoginBean;
import com.net.tech.kaikaiba.bean.VersionCheckBean;
import com.net.tech.kaikaiba.bean.WalletAccountDetails;
import com.net.tech.kaikaiba.bean.WithDrawApplyBean;
import com.net.tech.kaikaiba.bean.WithDrawListBean;

/**
 * Holds no fields, and every member is a static one-line delegation. To add a response type, write
 * a parser class and add a getter here that delegates to it, following the same pattern.
 */
public class JsonUtil {

    /**
     * 基础数据
     *
     * @param json
     * @return
     */
    public static BaseBean getBaseBean(String json) {
        return BaseJson.parseJson(json);
    }

    /**
     * 文件上传
     *
     * @param json
     * @return
     */
    public static IconUploadBean getIconFile(String json) {
        return IconUploadJson.parseJson(json);
    }

    /**
     * 基础数据类型
     *
     * @param json
     * @return
     */
    public static BaseDataBean getBaseDataBean(String json) {
        return BaseDataJson.parseJson(json);
    }

    /**
     * 用户登录
     *
     * @param json
     * @return
     */
    public static UserLoginBean getUserLoginBean(String json) {
        return UserLoginJson.parseJson(json);
    }

    /**
     * 搜索会员
     *
     * @param json
     * @return
     */
    public static SearchUserList getSearchUserList(String json) {
        // SearchListJson maps the string with a new Gson. A null string returns null, and
        // malformed JSON throws JsonSyntaxException up to this caller.
        return SearchListJson.parseJson(json);
    }

    /**
     * 段子列表
     *
     * @param json
     * @return
     */
    public static JokeListBean getJokeListBean(String json) {
        return JokeListJson.parseJson(json);
    }

    /**
     * 评论列表
     *
     * @param json
     * @return
     */
    public static CommentListBean getCommentListBean(String json) {
        return CommentListJson.parseJson(json);
    }

    /**
     * 版本信息
     *
     * @param json
     * @return
     */
    public static VersionCheckBean getVersionCheckBean(String json) {
        return VersionCheckJson.parseJson(json);
    }

    /**
     * 账户信息
     *
     * @param json
     * @return
     */
    public static AccountInfoBean getAccountInfoBean(String json) {
        return AccountInfoJson.parseJson(json);
    }

    /**
     * 文件信息
     *
     * @param json
     * @return
     */
    public static UploadFileBean getUploadFileBean(String json) {
        return UploadFileJson.parseJson(json);
    }

    /**
     * 晒过列表
     *
     * @param json
     * @return
     */
    public static ShowTimeListBean getShowTimeListBean(String json) {
        // ShowTimeListJson parses through Gson reflection. JSON keys absent from ShowTimeListBean
        // are ignored, and bean fields absent from the JSON keep their defaults.
        return ShowTimeListJson.parseJson(json);
    }

    /**
     * 晒过评论列表
     *
     * @param json
     * @return
     */
    public static ShowTimeCommentListBean getShowTimeCommentListBean(String json) {
        // The parser class is named ShowTimeCommentJson, without List. It deserializes straight
        // into ShowTimeCommentListBean and lets parse errors propagate.
        return ShowTimeCommentJson.parseJson(json);
    }

    /**
     * 主题列表
     *
     * @param json
     * @return
     */
    public static ActivityTopicListBean getActivityTopicListBean(String json) {
        // The parser here is spelled ActivityTopListJson, not ActivityTopicListJson, which matters
        // when searching for it.
        return ActivityTopListJson.parseJson(json);
    }

    /**
     * 参与活动列表
     *
     * @param json
     * @return
     */
    public static ActivityDetailListBean getActivityDetailListBean(String json) {
        return ActivityDetailListJson.parseJson(json);
    }

    /**
     * 收藏段子列表
     *
     * @param json
     * @return
     */
    public static CollectionJokeListBean getCollectionJokeListBean(String json) {
        return CollectionJokeListJson.parseJson(json);
    }

    /**
     * 收藏人物列表
     *
     * @param json
     * @return
     */
    public static CollectionPersionListBean getCollectionPersionListBean(String json) {
        return CollectionPersionListJson.parseJson(json);
    }

    /**
     * 收藏晒过列表
     *
     * @param json
     * @return
     */
    public static CollectionShowTimeListBean getCollectionShowTimeListBean(String json) {
        return CollectionShowTimeListJson.parseJson(json);
    }

    /**
     * 收藏活动
     *
     * @param json
     * @return
     */
    public static CollectionActivityListBean getCollectionActivityListBean(String json) {
        return CollectionActivityListJson.parseJson(json);
    }

    /**
     * 晒一晒详情
     *
     * @param json
     * @return
     */
    public static ShowTimeMemberBean getShowTimeMemberBean(String json) {
        // ShowTimeMemberJson returns null for a null string and throws on malformed input, so
        // callers that need to survive bad input must catch here.
        return ShowTimeMemberJson.parseJson(json);
    }

    /**
     * 打赏列表
     *
     * @param json
     * @return
     */
    public static RewardListBean getRewardListBean(String json) {
        // RewardListJson makes a single Gson fromJson call into RewardListBean with no wrapping,
        // so the returned object is exactly what Gson built.
        return RewardListJson.parseJson(json);
    }

    /**
     * 人物详情
     *
     * @param json
     * @return
     */
    public static PersionMemberBean getPersionMemberBean(String json) {
        // PersionMemberJson throws on JSON that doesn't fit PersionMemberBean's field types, for
        // example an object where a String field is declared.
        return PersionMemberJson.parseJson(json);
    }

    /**
     * 发布段子列表
     *
     * @param json
     * @return
     */
    public static ReleaseJokeListBean getReleaseJokeListBean(String json) {
        // ReleaseJokeListJson creates its own Gson on every call, so no parser state survives
        // between calls.
        return ReleaseJokeListJson.parseJson(json);
    }

    /**
     * 发布晒花列表
     *
     * @param json
     * @return
     */
    public static ReleaseShowTimeListBean getReleaseShowTimeListBean(String json) {
        // ReleaseShowTimeListJson follows the other release-list parsers: null in gives null out,
        // and malformed JSON raises JsonSyntaxException.
        return ReleaseShowTimeListJson.parseJson(json);
    }

    /**
     * 发布活动列表
     *
     * @param json
     * @return
     */
    public static ReleaseActivityListBean getReleaseActivityListBean(String json) {
        // ReleaseActivityListJson uses default Gson settings, so bean field names must match the
        // JSON keys exactly unless the bean annotates them.
        return ReleaseActivityListJson.parseJson(json);
    }

    /**
     * Banner data is parsed by ModuleThemeJson, whose name differs from this getter's. It maps the
     * string onto BannerBean with a fresh Gson and throws on malformed JSON.
     */
    public static BannerBean getBannerBean(String json) {
        return ModuleThemeJson.parseJson(json);
    }

    /**
     * 晒花打赏详情
     *
     * @param json
     * @return
     */

    public static ShowtimePaymentsListBean getShowtimePaymentsListBean(String json) {
        // ShowTimePaymentsListJson maps onto ShowtimePaymentsListBean, which has a lower-case t in
        // the bean name. Parse failures reach the caller uncaught.
        return ShowTimePaymentsListJson.parseJson(json);
    }

    /**
     * 晒花单个详情
     *
     * @param json
     * @return
     */
    public static ShowTimeSigleBean getShowTimeSigleBean(String json) {
        // ShowTimeSigleJson returns a ShowTimeSigleBean, or null when the string is null. It
        // doesn't catch Gson exceptions.
        return ShowTimeSigleJson.parseJson(json);
    }

    /**
     * 活动详情
     *
     * @param json
     * @return
     */
    public static ActivityInfo getActivityInfo(String json) {
        return ActivityInfoJson.parseJson(json);
    }

    /**
     * 段子评论列表
     *
     * @param json
     * @return
     */
    public static CommentJokeListBean getCommentJokeListBean(String json) {
        return CommentJokeListJson.parseJson(json);
    }

    /**
     * 晒一晒评论列表
     *
     * @param json
     * @return
     */
    public static CommentShowTimeListBean getCommentShowTimeListBean(String json) {
        return CommentShowTimeListJson.parseJson(json);
    }

    /**
     * 活动评论列表
     *
     * @param json
     * @return
     */
    public static CommentActivityListBean getCommentActivityListBean(String json) {
        return CommentActivityListJson.parseJson(json);
    }

    /**
     * 主播评论列表
     *
     * @param json
     * @return
     */
    public static CommentShowDMListMyBean getCommentShowDMListBean(String json) {
        // The parser CommentShowDMListJson produces a CommentShowDMListMyBean, whose name differs
        // from this getter's.
        return CommentShowDMListJson.parseJson(json);
    }

    public static WithDrawApplyBean getWithDrawApplyBean(String json) {
        // Parsed by WithDrawApplyBeanJson, whose name keeps the Bean suffix, unlike most parsers
        // here.
        return WithDrawApplyBeanJson.parseJson(json);
    }

    public static WithDrawListBean getWithDrawListBean(String json) {
        return WithDrawListJson.parseJson(json);
    }

    public static AccountRecodsBean getAccountRecodsBean(String json) {
        return AccountRecodsJson.parseJson(json);
    }

    public static PushBean getPushBean(String json) {
        // Among the parsers shown, only PushJson catches every Exception, prints its stack trace
        // and returns null. This getter therefore yields null on malformed JSON instead of
        // throwing, and callers must null-check.
        return PushJson.parseJson(json);
    }

    public static JokeDetailBean getJokeBean(String json) {
        // Returns a JokeDetailBean from a parser named JokeBeanJson; the getter, bean and parser
        // names all differ.
        return JokeBeanJson.parseJson(json);
    }

    public static SystemRankBean getSystemRankBean(String json) {
        return SystemRankJson.parseJson(json);
    }

    public static StatisticsBean getStatisticsBean(String json) {
        return StatisticsBeanJson.parseJson(json);
    }


    /**
     * 充值生成订单
     *
     * @param json
     * @return
     */
    public static ReChargeBuildOrderBean getReChargeBuildOrderBean(String json) {
        // ReChargeBuildOrderJson maps directly onto ReChargeBuildOrderBean, and any
        // JsonSyntaxException from malformed JSON reaches this caller.
        return ReChargeBuildOrderJson.parseJson(json);
    }

    /**
     * 充值套餐列表
     *
     * @param json
     * @return
     */
    public static ReChargeOrderListBean getReChargeOrderListBean(String json) {
        // ReChargeOrderListJson uses the same one-call Gson mapping. A null string gives a null
        // bean, not an empty list.
        return ReChargeOrderListJson.parseJson(json);
    }


    public static MemberFavoritesCount getMemberFavoritesCount(String json) {
        // MemberFavoritesCountJson deserializes into MemberFavoritesCount. Numeric fields missing
        // from the JSON stay at their Java defaults, for example 0 for an int.
        return MemberFavoritesCountJson.parseJson(json);
    }

    public static WalletAccountDetails getWalletAccountDetails(String json) {
        // The parser class name is spelled WaletAccountDetailsJson, with one l.
        return WaletAccountDetailsJson.parseJson(json);
    }

    public static BillRecord getBillRecord(String json) {
        return BillRecordJson.parseJson(json);
    }

    public static SecretDateList getSecretDateList(String json) {
        // SecretDateListJson maps the whole string onto SecretDateList and propagates parse
        // errors.
        return SecretDateListJson.parseJson(json);
    }


    public static PrivatePartakeMemberList getPrivatePartakeMemberList(String json) {
        // PrivatePartakeMemberListJson returns null for a null string, and malformed JSON throws
        // rather than giving an empty result.
        return PrivatePartakeMemberListJson.parseJson(json);
    }


    public static PrivateDateDiscussListBean getPrivateDateDiscussListBean(String json) {
        // PrivateDateDiscussJson deserializes into PrivateDateDiscussListBean with a new Gson on
        // each call and no error handling.
        return PrivateDateDiscussJson.parseJson(json);
    }

    public static SecretDateSingleData getSecretDateSingle(String json) {
        // SecretDateDetailsJson parses the single secret-date data, mapping it onto
        // SecretDateSingleData and letting parse exceptions through.
        return SecretDateDetailsJson.parseJson(json);
    }

    /**
     * 会员详情
     */

    public static MemberDetailsBean getMemberDetailsBean(String json) {
        // MemberDetailsJson is a direct Gson mapping, so a JSON value whose type conflicts with a
        // MemberDetailsBean field makes it throw.
        return MemberDetailsJson.parseJson(json);
    }

    public static MemberSecretDetailsBean getMemberSecretDetailsBean(String json) {
        // MemberSecretDetailsJson follows the same uncaught Gson mapping into
        // MemberSecretDetailsBean.
        return MemberSecretDetailsJson.parseJson(json);
    }

    public static MemberPersionBean getMemberPersionBean(String json) {

        // MemberPersionJson maps onto MemberPersionBean and returns null for null input.
        return MemberPersionJson.parseJson(json);
    }

    public static MemberCommonBean getMemberCommonBean(String json) {

        // MemberCommonJson keeps the same contract: null for null input and JsonSyntaxException
        // for malformed JSON.
        return MemberCommonJson.parseJson(json);
    }

    public static FocusMePersionListBean getFocusMePersionListBean(String json) {
        return FocusMePersionJson.parseJson(json);
    }

    public static PsersionShowDMListBean getPsersionShowDMListBean(String json) {
        // The bean is spelled PsersionShowDMListBean but its parser is PersionShowDMListJson. That
        // parser throws on malformed JSON.
        return PersionShowDMListJson.parseJson(json);
    }

    public static FateValuesListBean getFateValuesListBean(String json) {
        return FateValuesListJson.parseJson(json);
    }

    public static DayTaskBean getDayTaskBean(String json) {
        return DayTaskJson.parseJson(json);
    }
}
