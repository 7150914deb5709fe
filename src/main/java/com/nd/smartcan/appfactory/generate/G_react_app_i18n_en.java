/*
 * Builds a fixed two-level tree of English display strings: a root map keyed by five section
 * names, each holding a map from message key to English text. createMap creates the root. For each
 * section it creates an empty child map, links it into the root and passes it to one of five fill
 * methods, which write the entries in place. Four sections receive the same 52 pairs and the rank
 * section gets its own 21, but every section still gets a separate map object. No state is kept
 * between calls, so each call returns a new tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 构建 en
 */
public class G_react_app_i18n_en  implements IJsonMapCreator {

    /**
     * Takes no arguments and sets no fields, so instances hold no state and one instance can serve
     * any number of createMap calls.
     */
    public G_react_app_i18n_en() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            // Boolean.FALSE unboxes to false, so the condition evaluates to false on every
            // construction.
            System.out.println(Hack.class);
        }
    }

    /**
     * Implements the interface method. The result is a LinkedHashMap whose iteration follows
     * insertion order: el-channel-rn, el-learningcard-rn, el-rank-rn, el-showwindow-rn, el-tag-rn.
     */
    @Override
    public Map<String,Object> createMap() {
        // The stack only tracks which map is current. The root sits at the bottom, and each child
        // is pushed while it is linked and filled, then popped so that peek yields the root again
        // for the next section.
        Stack<Object> stack = new Stack<>();
        // Capacity 5 matches the five section keys put below.
        Map<String,Object> rootMap = new LinkedHashMap<>(5);
        stack.push(rootMap);
        // The casts are unchecked; they hold because only Map instances are ever pushed onto this
        // stack.
        Map<String,Object> map = (Map<String,Object>)(stack.peek());
            // Capacity 52 equals the number of entries fillChannelStrings writes.
            stack.push(new LinkedHashMap<String,Object>(52));
            // The child is linked into the root before it is filled. Because the root stores the
            // reference, entries added afterwards are visible through the returned tree.
            map.put("el-channel-rn", stack.peek());
            fillChannelStrings((Map<String,Object>)(stack.peek()));
            // Popping leaves the root on top. Without it, the next map = stack.peek() would return
            // this child, and the next section would be nested inside it instead of beside it.
            stack.pop();

            // Re-reading peek after the pop points map back at the root, which the following put
            // relies on.
            map = (Map<String,Object>)(stack.peek());
            stack.push(new LinkedHashMap<String,Object>(52));
            map.put("el-learningcard-rn", stack.peek());
            fillLearningCardStrings((Map<String,Object>)(stack.peek()));
            stack.pop();

            map = (Map<String,Object>)(stack.peek());
            // Capacity 21 matches the 21 entries fillRankStrings writes, fewer than the 52 of the
            // other sections.
            stack.push(new LinkedHashMap<String,Object>(21));
            map.put("el-rank-rn", stack.peek());
            fillRankStrings((Map<String,Object>)(stack.peek()));
            stack.pop();

            map = (Map<String,Object>)(stack.peek());
            // Same shape as the channel section. A new map is created here, so changing one
            // section's map later does not affect another with identical content.
            stack.push(new LinkedHashMap<String,Object>(52));
            map.put("el-showwindow-rn", stack.peek());
            fillShowWindowStrings((Map<String,Object>)(stack.peek()));
            stack.pop();

            map = (Map<String,Object>)(stack.peek());
            stack.push(new LinkedHashMap<String,Object>(52));
            map.put("el-tag-rn", stack.peek());
            fillTagStrings((Map<String,Object>)(stack.peek()));
            stack.pop();

        // After all five pops only the root remains, so peek returns it and the local stack is
        // then dropped.
        map = (Map<String,Object>)(stack.peek());

        return map;
    }

    /**
     * Writes 52 fixed pairs into the caller's map and returns nothing, because the map is filled
     * in place. Since put overwrites, any value already stored under one of these keys is
     * replaced.
     */
    private void fillChannelStrings(Map<String,Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        // The local stack only ever holds the argument, so this assigns map the object it already
        // refers to, and the puts below go to the caller's map.
        map = (Map<String,Object>)(stack.peek());
            map.put("Sub", "Subscribe");
            map.put("SubConfirm", "Confirm");
            // The limit of 20 exists only in this text; no code here counts subscriptions.
            map.put("SubExceed", "You've subscribed to more than 20 groups of content, and you can go to my subscription list to view and manage the subscribed content.");
            map.put("SubSuccess", "Subscription success");
            map.put("all", "Whole");
            map.put("back", "Back");
            map.put("cancel", "Cancel");
            map.put("cancelIng", "Canceling");
            map.put("cancelNoHint", "No updates will be received after the cancellation.");
            map.put("cancelSub", "cancel  Subscribe");
            map.put("cancelSubSuccess", "Unsubscribe success");
            map.put("cancelSubfail", "Unsubscribe failure");
            map.put("channelNotFound", "The channel you visited does not exist.");
            map.put("checkNet", "Please check your network status");
            // The leading space is part of the stored value, as with hour and people, while
            // endWhen and startFrom keep a trailing space instead; all are stored exactly as
            // written.
            map.put("course", " Course");
            map.put("doing", "Ongoing");
            map.put("end", "Has ended");
            map.put("endWhen", "End at: ");
            map.put("experience", "Free experience");
            map.put("filter", "Filter");
            map.put("free", "Free");
            map.put("getSubStateFail", "Failed to get subscription state");
            map.put("goMySub", "Go to my subscription");
            map.put("hottest", "Hottest");
            map.put("hour", " Hours");
            map.put("loading", "loading\u2026");
            map.put("more", "More");
            map.put("networkError", "Network error. Try again later.");
            map.put("newest", "Latest");
            map.put("noData", "NoData");
            map.put("noDataTip", "No content！");
            map.put("ok", "OK");
            map.put("pay", "Pay");
            map.put("payAll", "All");
            map.put("payFree", "Free");
            map.put("people", " Persons");
            map.put("period", "Periodic");
            map.put("price", "Price");
            map.put("recommend", "recommend");
            map.put("recommendValue", "Comprehensive");
            map.put("recommend_foot_tostudy", "Recommended are the essence, first to learn it~");
            map.put("recommend_foryou", "Recommend For You");
            map.put("reset", "Reset");
            map.put("resourceNotFound", "The resource you visited does not exist.");
            // {0} is stored literally; nothing in this class substitutes it.
            map.put("resourcesCount", "A total of {0} related resources");
            map.put("retry", "Retry");
            map.put("score", "Points");
            map.put("startFrom", "Start at: ");
            map.put("subFail", "Subscription failure");
            map.put("unSupportResource", "Unsupported Resource");
            map.put("uploadLog", "Please upload logs to solve issues.");
            map.put("waiting", "Not start");
    }
    /**
     * Writes the same 52 pairs as fillChannelStrings into a different map. Changing shared text
     * therefore means editing each filler that repeats it, or the sections will drift apart.
     */
    private void fillLearningCardStrings(Map<String,Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        map = (Map<String,Object>)(stack.peek());
            map.put("Sub", "Subscribe");
            map.put("SubConfirm", "Confirm");
            map.put("SubExceed", "You've subscribed to more than 20 groups of content, and you can go to my subscription list to view and manage the subscribed content.");
            map.put("SubSuccess", "Subscription success");
            map.put("all", "Whole");
            map.put("back", "Back");
            map.put("cancel", "Cancel");
            map.put("cancelIng", "Canceling");
            map.put("cancelNoHint", "No updates will be received after the cancellation.");
            map.put("cancelSub", "cancel  Subscribe");
            map.put("cancelSubSuccess", "Unsubscribe success");
            map.put("cancelSubfail", "Unsubscribe failure");
            map.put("channelNotFound", "The channel you visited does not exist.");
            map.put("checkNet", "Please check your network status");
            map.put("course", " Course");
            map.put("doing", "Ongoing");
            map.put("end", "Has ended");
            map.put("endWhen", "End at: ");
            map.put("experience", "Free experience");
            map.put("filter", "Filter");
            map.put("free", "Free");
            map.put("getSubStateFail", "Failed to get subscription state");
            map.put("goMySub", "Go to my subscription");
            map.put("hottest", "Hottest");
            map.put("hour", " Hours");
            map.put("loading", "loading\u2026");
            map.put("more", "More");
            map.put("networkError", "Network error. Try again later.");
            map.put("newest", "Latest");
            map.put("noData", "NoData");
            map.put("noDataTip", "No content！");
            map.put("ok", "OK");
            map.put("pay", "Pay");
            map.put("payAll", "All");
            map.put("payFree", "Free");
            map.put("people", " Persons");
            map.put("period", "Periodic");
            map.put("price", "Price");
            map.put("recommend", "recommend");
            map.put("recommendValue", "Comprehensive");
            map.put("recommend_foot_tostudy", "Recommended are the essence, first to learn it~");
            map.put("recommend_foryou", "Recommend For You");
            map.put("reset", "Reset");
            map.put("resourceNotFound", "The resource you visited does not exist.");
            map.put("resourcesCount", "A total of {0} related resources");
            map.put("retry", "Retry");
            map.put("score", "Points");
            map.put("startFrom", "Start at: ");
            map.put("subFail", "Subscription failure");
            map.put("unSupportResource", "Unsupported Resource");
            map.put("uploadLog", "Please upload logs to solve issues.");
            map.put("waiting", "Not start");
    }
    /**
     * Writes 21 pairs into the rank section. Keys such as hour, loading, networkError and noData
     * also occur in the other sections but hold different text here, so a lookup must go through
     * the right root key first.
     */
    private void fillRankStrings(Map<String,Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        map = (Map<String,Object>)(stack.peek());
            // The leading comma and space are kept as written, as is the trailing space on values
            // such as myRank and rankHour.
            map.put("before", ", over");
            map.put("earnHour", "Earn hour");
            // Unlike the other sections, hour here is a one-letter unit, matching minute and
            // second below.
            map.put("hour", "h");
            map.put("loading", "loading...");
            map.put("minute", "m");
            map.put("myRank", "My ranking ");
            map.put("networkError", "Network error.");
            map.put("networkErrorTip", "Please upload the log to help us analyze the problem further.");
            map.put("noData", "Ranking data updating");
            map.put("noDataTip", "Please continue to strive for the rank");
            map.put("percentPeople", "% people");
            map.put("rankAll", "All");
            map.put("rankHour", "Hour ");
            map.put("rankMonth", "Month");
            map.put("rankPoint", "Point ");
            map.put("rankScore", "Score ");
            map.put("rankWeek", "Week");
            map.put("retry", "Retry");
            map.put("second", "s");
            map.put("studyScore", "Study result ");
            map.put("title", "Learning tyrants ranking");
    }
    /**
     * Fills the el-showwindow-rn section with the same 52 pairs as fillChannelStrings, into its
     * own map object.
     */
    private void fillShowWindowStrings(Map<String,Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        map = (Map<String,Object>)(stack.peek());
            map.put("Sub", "Subscribe");
            map.put("SubConfirm", "Confirm");
            map.put("SubExceed", "You've subscribed to more than 20 groups of content, and you can go to my subscription list to view and manage the subscribed content.");
            map.put("SubSuccess", "Subscription success");
            map.put("all", "Whole");
            map.put("back", "Back");
            map.put("cancel", "Cancel");
            map.put("cancelIng", "Canceling");
            map.put("cancelNoHint", "No updates will be received after the cancellation.");
            map.put("cancelSub", "cancel  Subscribe");
            map.put("cancelSubSuccess", "Unsubscribe success");
            map.put("cancelSubfail", "Unsubscribe failure");
            map.put("channelNotFound", "The channel you visited does not exist.");
            map.put("checkNet", "Please check your network status");
            map.put("course", " Course");
            map.put("doing", "Ongoing");
            map.put("end", "Has ended");
            map.put("endWhen", "End at: ");
            map.put("experience", "Free experience");
            map.put("filter", "Filter");
            map.put("free", "Free");
            map.put("getSubStateFail", "Failed to get subscription state");
            map.put("goMySub", "Go to my subscription");
            map.put("hottest", "Hottest");
            map.put("hour", " Hours");
            map.put("loading", "loading\u2026");
            map.put("more", "More");
            map.put("networkError", "Network error. Try again later.");
            map.put("newest", "Latest");
            map.put("noData", "NoData");
            map.put("noDataTip", "No content！");
            map.put("ok", "OK");
            map.put("pay", "Pay");
            map.put("payAll", "All");
            map.put("payFree", "Free");
            map.put("people", " Persons");
            map.put("period", "Periodic");
            map.put("price", "Price");
            map.put("recommend", "recommend");
            map.put("recommendValue", "Comprehensive");
            map.put("recommend_foot_tostudy", "Recommended are the essence, first to learn it~");
            map.put("recommend_foryou", "Recommend For You");
            map.put("reset", "Reset");
            map.put("resourceNotFound", "The resource you visited does not exist.");
            map.put("resourcesCount", "A total of {0} related resources");
            map.put("retry", "Retry");
            map.put("score", "Points");
            map.put("startFrom", "Start at: ");
            map.put("subFail", "Subscription failure");
            map.put("unSupportResource", "Unsupported Resource");
            map.put("uploadLog", "Please upload logs to solve issues.");
            map.put("waiting", "Not start");
    }
    /**
     * Fills el-tag-rn, the last section createMap links, with the same 52 shared pairs.
     */
    private void fillTagStrings(Map<String,Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        map = (Map<String,Object>)(stack.peek());
            map.put("Sub", "Subscribe");
            map.put("SubConfirm", "Confirm");
            map.put("SubExceed", "You've subscribed to more than 20 groups of content, and you can go to my subscription list to view and manage the subscribed content.");
            map.put("SubSuccess", "Subscription success");
            map.put("all", "Whole");
            map.put("back", "Back");
            map.put("cancel", "Cancel");
            map.put("cancelIng", "Canceling");
            map.put("cancelNoHint", "No updates will be received after the cancellation.");
            map.put("cancelSub", "cancel  Subscribe");
            map.put("cancelSubSuccess", "Unsubscribe success");
            map.put("cancelSubfail", "Unsubscribe failure");
            map.put("channelNotFound", "The channel you visited does not exist.");
            map.put("checkNet", "Please check your network status");
            map.put("course", " Course");
            map.put("doing", "Ongoing");
            map.put("end", "Has ended");
            map.put("endWhen", "End at: ");
            map.put("experience", "Free experience");
            map.put("filter", "Filter");
            map.put("free", "Free");
            map.put("getSubStateFail", "Failed to get subscription state");
            map.put("goMySub", "Go to my subscription");
            map.put("hottest", "Hottest");
            map.put("hour", " Hours");
            map.put("loading", "loading\u2026");
            map.put("more", "More");
            map.put("networkError", "Network error. Try again later.");
            map.put("newest", "Latest");
            map.put("noData", "NoData");
            map.put("noDataTip", "No content！");
            map.put("ok", "OK");
            map.put("pay", "Pay");
            map.put("payAll", "All");
            map.put("payFree", "Free");
            map.put("people", " Persons");
            map.put("period", "Periodic");
            map.put("price", "Price");
            map.put("recommend", "recommend");
            map.put("recommendValue", "Comprehensive");
            map.put("recommend_foot_tostudy", "Recommended are the essence, first to learn it~");
            map.put("recommend_foryou", "Recommend For You");
            map.put("reset", "Reset");
            map.put("resourceNotFound", "The resource you visited does not exist.");
            map.put("resourcesCount", "A total of {0} related resources");
            map.put("retry", "Retry");
            map.put("score", "Points");
            map.put("startFrom", "Start at: ");
            map.put("subFail", "Subscription failure");
            map.put("unSupportResource", "Unsupported Resource");
            map.put("uploadLog", "Please upload logs to solve issues.");
            // Keys in every filler are written in character-code order, so keys starting with an
            // uppercase letter such as Sub come before lowercase ones, and recommendValue precedes
            // recommend_foot_tostudy. The resulting maps iterate in that sorted order.
            map.put("waiting", "Not start");
    }
}
