/*
 * Builds a fresh nested structure of insertion-ordered maps and lists on each createMap call, with
 * one entry under "local-h5" and 66 entries under "native", and only strings as leaves. Each entry
 * pairs a nested "component" map of name and namespace with plain string keys: "host" and
 * "version" for the local-h5 entry, and "android", "ios" and, in five entries, "type" for native
 * ones. A Stack tracks nesting: each container is pushed, linked into its parent, filled through
 * an alias, then popped. Pushes and pops must stay balanced so the final peek returns the root.
 * The class has no fields, so calls share no state.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Holds no fields, so every instance behaves the same and createMap can be called any number of
 * times. Each call allocates its own maps and lists, so a caller that edits one result does not
 * change what a later call returns.
 */
public class G_app_announce implements IJsonMapCreator {

	/**
	 * Takes no arguments and sets no state; the body only holds the guarded statement below.
	 */
	public G_app_announce() {
		// Boolean.FALSE is auto-unboxed to the primitive false, so this branch is skipped on every
		// run and nothing is printed.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns the root map with keys in the order "local-h5" then "native", because LinkedHashMap
	 * keeps insertion order. Inside each native entry, keys iterate in the order they are put
	 * (android, component, ios, type), and a key that is never put is simply absent. Every value
	 * is a literal or a freshly built container, so each call gives an equal structure made of new
	 * objects.
	 */
	@Override
	public Map<String, Object> createMap() {


		// The configuration tree is built with a stack: the top entry is always the container being filled.
		Stack<Object> mapList = new Stack<>();
		// These locals only alias whatever map is on top of the stack when they are assigned, and
		// their numbers are reused across roles. For example, v6 first names the local-h5
		// component map and is later reassigned to the second native entry. None is read after its
		// own block ends, so no value carries from one block into another.
		Map<String,Object> v4,v5,v6,v7,v8,v9,v10,v11,v12,v13,v14,v15,v16,v17,v18,v19,v20,v21,v22,v23,v24,v25,v26,v27,v28,v29,v30,v31,v32,v33,v34,v35,v36,v37,v38,v39,v40,v41,v42,v43,v44,v45,v46,v47,v48,v49,v50,v51,v52,v53,v54,v55,v56,v57,v58,v59,v60,v61,v62,v63,v64,v65,v66,v67,v68,v69,v70,v71,v72;
	 
		// The root is the bottom element of the stack and stays there until the method returns.
		// Capacity 2 matches its two keys, but LinkedHashMap grows past any initial capacity, so
		// these numbers are only sizing hints.
		mapList.push(new LinkedHashMap<String, Object>(2));
		// The root is kept in a local because the top of the stack changes as soon as the next
		// container is pushed. Both top-level lists are attached through this reference, not
		// through peek.
		Map<String, Object> _root_ = (Map<String, Object>)mapList.peek();
		 
		// The list is put into the root while it is the top of the stack, so the following peek
		// returns the list itself. The same push-then-link order is used for every container
		// below.
		mapList.push(new ArrayList<Object>(1));
		(_root_).put("local-h5" , mapList.peek());

		// The cast holds because the object just pushed is an ArrayList. Pushing a different type
		// first would make this line throw ClassCastException at run time. Capacity 1 on the list
		// matches the single entry it receives.
		List<Object> list_local_h5 = (List<Object>)mapList.peek();
		// The stack is now root, list, entry. The entry is linked into the list before any of its
		// keys are set; this works because the list holds a reference, so later puts are visible
		// through it.
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_local_h5.add(mapList.peek()) ;
		v4 = (Map<String, Object>)mapList.peek();
		 
		 
		// Pushing the component map makes the stack four deep. The map is then put into v4,
		// reaching the parent through its alias, because the parent is no longer the top.
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v4).put("component" , mapList.peek());
		// Here v6 names the local-h5 component map, and the two puts below are its only writes in
		// this role before the name is reused.
		v6 = (Map<String, Object>)mapList.peek();
		(v6).put("name" , "h5-notice");
		(v6).put("namespace" , "com.nd.sdp.component");
		// This pop leaves the entry on top again. The host and version puts that follow go through
		// v4, so they would land correctly even without it, but the stack would be one level too
		// deep when the method returns.
		mapList.pop();
		 
		(v4).put("host" , "http://packages.example/v0.1/static/release_package_repository/com.nd.sdp.component/h5-notice/test/16.8.4/android/1517451449614");
		(v4).put("version" , "16.8.4");
		// These two pops remove the local-h5 entry and then its list, leaving only the root on the
		// stack. Dropping either pop would leave the local-h5 list under the native list. The
		// final peek would then return that list, and the cast to Map would throw
		// ClassCastException.
		mapList.pop();
		mapList.pop();
		 
		 
		 
		// Capacity 66 equals the number of native blocks, v5 through v70, so the backing array is
		// sized once. A block added beyond that only makes the ArrayList grow, not fail.
		mapList.push(new ArrayList<Object>(66));
		(_root_).put("native" , mapList.peek());

		// Every native entry is appended through this alias, because inside each block the top of
		// the stack is the entry, not the list.
		List<Object> list_native = (List<Object>)mapList.peek();
		// Each native block follows the same steps. It pushes an entry map and appends it to the
		// list, sets android, then pushes, fills and pops a component map. Finally it sets ios and
		// any type and pops the entry.
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		// v5 is index 0 of the native list. List order follows the order of these blocks, so
		// moving a block changes the index at which a reader finds that entry.
		v5 = (Map<String, Object>)mapList.peek();
		 
		(v5).put("android" , "com.nd.android.backpacksystem.activity.BackpackComponent");
		// Every component map receives exactly name then namespace, which is why each is created
		// with capacity 2.
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v5).put("component" , mapList.peek());
		v7 = (Map<String, Object>)mapList.peek();
		(v7).put("name" , "backpack");
		(v7).put("namespace" , "com.nd.social");
		// After this pop the entry is on top again. The ios put goes through v5, so the pop
		// matters for stack depth, not for where the value lands.
		mapList.pop();
		 
		(v5).put("ios" , "BackpackComponent");
		// The stack is back to root and native list, the depth at which every native block starts
		// and ends. Each block pushes two maps and pops both.
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		// v6 now names the second native entry. The local-h5 component map it named earlier stays
		// reachable through the root.
		v6 = (Map<String, Object>)mapList.peek();
		 
		(v6).put("android" , "com.nd.anroid.im.groupshare.component.GroupShareComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v6).put("component" , mapList.peek());
		v8 = (Map<String, Object>)mapList.peek();
		(v8).put("name" , "groupshareplug-in");
		(v8).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v6).put("ios" , "GroupShareComponent");
		mapList.pop();
		 
		 
		// Capacity 2 because this third entry gets no android key, only component and ios. Calling
		// get on android here returns null, while entries holding an empty android string return
		// an empty string.
		mapList.push(new LinkedHashMap<String, Object>(2));
		list_native.add(mapList.peek()) ;
		v7 = (Map<String, Object>)mapList.peek();
		 
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v7).put("component" , mapList.peek());
		v9 = (Map<String, Object>)mapList.peek();
		(v9).put("name" , "catalogservice");
		(v9).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v7).put("ios" , "CACCatalogComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v8 = (Map<String, Object>)mapList.peek();
		 
		(v8).put("android" , "com.nd.sdp.android.module.fine.RecommendComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v8).put("component" , mapList.peek());
		v10 = (Map<String, Object>)mapList.peek();
		(v10).put("name" , "ele-fine");
		(v10).put("namespace" , "com.nd.sdp.component.fine");
		mapList.pop();
		 
		(v8).put("ios" , "ElearnFineRecommond2Component");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v9 = (Map<String, Object>)mapList.peek();
		 
		(v9).put("android" , "com.nd.sdp.android.ranking.RankingComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v9).put("component" , mapList.peek());
		v11 = (Map<String, Object>)mapList.peek();
		(v11).put("name" , "pblrankinglist");
		(v11).put("namespace" , "com.nd.pbl");
		mapList.pop();
		 
		(v9).put("ios" , "PBL_RankingList");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v10 = (Map<String, Object>)mapList.peek();
		 
		(v10).put("android" , "com.nd.hy.android.sdp.qa.SdkComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v10).put("component" , mapList.peek());
		v12 = (Map<String, Object>)mapList.peek();
		(v12).put("name" , "ele-qa");
		(v12).put("namespace" , "com.nd.sdp.component");
		// The component map is always popped before the entry's remaining keys are set, so ios
		// follows component and comes third in any entry that also has android.
		mapList.pop();
		 
		(v10).put("ios" , "Elearn_QAComponment");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v11 = (Map<String, Object>)mapList.peek();
		 
		(v11).put("android" , "com.nd.android.socialshare.config.ShareComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v11).put("component" , mapList.peek());
		v13 = (Map<String, Object>)mapList.peek();
		(v13).put("name" , "socialShare");
		(v13).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v11).put("ios" , "SocialShareComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v12 = (Map<String, Object>)mapList.peek();
		 
		(v12).put("android" , "com.nd.hy.ele.android.search.EleSearchComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v12).put("component" , mapList.peek());
		v14 = (Map<String, Object>)mapList.peek();
		(v14).put("name" , "ele-search");
		(v14).put("namespace" , "com.nd.sdp.component.elsearch");
		mapList.pop();
		 
		(v12).put("ios" , "ElearningSearchComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v13 = (Map<String, Object>)mapList.peek();
		 
		(v13).put("android" , "com.nd.photomeet.PhotoMeetComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v13).put("component" , mapList.peek());
		v15 = (Map<String, Object>)mapList.peek();
		(v15).put("name" , "photomeet");
		(v15).put("namespace" , "com.nd.sdp");
		mapList.pop();
		 
		(v13).put("ios" , "MeetYouComponent");
		mapList.pop();
		 
		 
		// Capacity 4 marks entries that get a fourth key, type set to library, after ios. Five
		// native entries carry it: the 10th, 27th, 30th, 54th and 55th. The rest have no type key.
		mapList.push(new LinkedHashMap<String, Object>(4));
		list_native.add(mapList.peek()) ;
		v14 = (Map<String, Object>)mapList.peek();
		 
		(v14).put("android" , "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v14).put("component" , mapList.peek());
		v16 = (Map<String, Object>)mapList.peek();
		(v16).put("name" , "aggregationsearchcomponent");
		(v16).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v14).put("ios" , "AggregateSearchComponent");
		(v14).put("type" , "library");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v15 = (Map<String, Object>)mapList.peek();
		 
		(v15).put("android" , "com.nd.hy.android.video.player.VideoPlayerComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v15).put("component" , mapList.peek());
		v17 = (Map<String, Object>)mapList.peek();
		(v17).put("name" , "video");
		(v17).put("namespace" , "com.nd.hy.android.video");
		mapList.pop();
		 
		(v15).put("ios" , "ElearnVideoComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v16 = (Map<String, Object>)mapList.peek();
		 
		(v16).put("android" , "com.nd.pbl.pblcomponent.base.LifeComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v16).put("component" , mapList.peek());
		v18 = (Map<String, Object>)mapList.peek();
		(v18).put("name" , "pblcomponent");
		(v18).put("namespace" , "com.nd.pbl");
		mapList.pop();
		 
		(v16).put("ios" , "pbl_component");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v17 = (Map<String, Object>)mapList.peek();
		 
		(v17).put("android" , "com.nd.module_birthdaywishes.component.BirthdayWishesComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v17).put("component" , mapList.peek());
		v19 = (Map<String, Object>)mapList.peek();
		(v19).put("name" , "birthdaywishes");
		(v19).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v17).put("ios" , "BirthdayWishesComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v18 = (Map<String, Object>)mapList.peek();
		 
		(v18).put("android" , "com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v18).put("component" , mapList.peek());
		v20 = (Map<String, Object>)mapList.peek();
		(v20).put("name" , "cloud-atlas-component-bussiness");
		(v20).put("namespace" , "com.nd.sdp.component.cloudatlas");
		mapList.pop();
		 
		(v18).put("ios" , "CloudAltasComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v19 = (Map<String, Object>)mapList.peek();
		 
		(v19).put("android" , "com.nd.module_im.appFactoryComponent.IMComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v19).put("component" , mapList.peek());
		// v21 names this block's component map while v19 names the entry. Each component alias is
		// two higher than its entry alias, and the same name serves as the entry alias in the next
		// block, as v21 does below.
		v21 = (Map<String, Object>)mapList.peek();
		(v21).put("name" , "im");
		(v21).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v19).put("ios" , "IMSComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v20 = (Map<String, Object>)mapList.peek();
		 
		(v20).put("android" , "com.nd.sdp.cs.CsComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v20).put("component" , mapList.peek());
		v22 = (Map<String, Object>)mapList.peek();
		(v22).put("name" , "cscom");
		(v22).put("namespace" , "com.nd.sdp.library");
		mapList.pop();
		 
		(v20).put("ios" , "CSComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v21 = (Map<String, Object>)mapList.peek();
		 
		(v21).put("android" , "");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v21).put("component" , mapList.peek());
		v23 = (Map<String, Object>)mapList.peek();
		(v23).put("name" , "im-orgtree-plugin");
		(v23).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v21).put("ios" , "OrgTreeComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v22 = (Map<String, Object>)mapList.peek();
		 
		(v22).put("android" , "com.nd.setting.guide.SettingComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v22).put("component" , mapList.peek());
		v24 = (Map<String, Object>)mapList.peek();
		(v24).put("name" , "appsetting");
		(v24).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v22).put("ios" , "AppSettingComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v23 = (Map<String, Object>)mapList.peek();
		 
		(v23).put("android" , "com.nd.ele.android.coin.certificate.main.CoinCertificateComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v23).put("component" , mapList.peek());
		v25 = (Map<String, Object>)mapList.peek();
		(v25).put("name" , "elearning-coin-certificate");
		(v25).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v23).put("ios" , "elearn_couponComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v24 = (Map<String, Object>)mapList.peek();
		 
		(v24).put("android" , "com.nd.social.component.news.NewsComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v24).put("component" , mapList.peek());
		v26 = (Map<String, Object>)mapList.peek();
		(v26).put("name" , "news");
		(v26).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v24).put("ios" , "NewsComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v25 = (Map<String, Object>)mapList.peek();
		 
		(v25).put("android" , "com.nd.hy.android.course.CourseComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v25).put("component" , mapList.peek());
		v27 = (Map<String, Object>)mapList.peek();
		(v27).put("name" , "elearning-course");
		(v27).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v25).put("ios" , "ElearnCourse2Component");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v26 = (Map<String, Object>)mapList.peek();
		 
		(v26).put("android" , "com.nd.sdp.android.mixgateway.biz.MixGatewayComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v26).put("component" , mapList.peek());
		v28 = (Map<String, Object>)mapList.peek();
		(v28).put("name" , "mix-gateway-biz");
		(v28).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v26).put("ios" , "MixGatewaySDKComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v27 = (Map<String, Object>)mapList.peek();
		 
		(v27).put("android" , "com.nd.forum.ForumComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v27).put("component" , mapList.peek());
		v29 = (Map<String, Object>)mapList.peek();
		(v29).put("name" , "forum");
		(v29).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v27).put("ios" , "ForumComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v28 = (Map<String, Object>)mapList.peek();
		 
		(v28).put("android" , "com.nd.hy.android.enroll.EnrollComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v28).put("component" , mapList.peek());
		v30 = (Map<String, Object>)mapList.peek();
		(v30).put("name" , "elearn-enroll");
		(v30).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v28).put("ios" , "ElearnEnroll2Component");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v29 = (Map<String, Object>)mapList.peek();
		 
		(v29).put("android" , "com.nd.hy.elearnig.certificate.sdk.EleCertificateComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v29).put("component" , mapList.peek());
		v31 = (Map<String, Object>)mapList.peek();
		(v31).put("name" , "ele-certificate");
		(v31).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v29).put("ios" , "Elearn_Certificate_Component");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v30 = (Map<String, Object>)mapList.peek();
		 
		(v30).put("android" , "com.nd.sdp.android.inviting.InvitingComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v30).put("component" , mapList.peek());
		v32 = (Map<String, Object>)mapList.peek();
		(v32).put("name" , "nd-inviting-component");
		(v32).put("namespace" , "com.nd.sdp.inviting");
		mapList.pop();
		 
		(v30).put("ios" , "invitingComponent");
		mapList.pop();
		 
		 
		// Like the tenth entry, this 27th entry is sized for four keys and ends with type library
		// after ios.
		mapList.push(new LinkedHashMap<String, Object>(4));
		list_native.add(mapList.peek()) ;
		v31 = (Map<String, Object>)mapList.peek();
		 
		(v31).put("android" , "com.nd.social.rbac.RBACCompontent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v31).put("component" , mapList.peek());
		v33 = (Map<String, Object>)mapList.peek();
		(v33).put("name" , "rbaccmp");
		(v33).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v31).put("ios" , "RbacComponent");
		(v31).put("type" , "library");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v32 = (Map<String, Object>)mapList.peek();
		 
		(v32).put("android" , "com.nd.sdp.android.module.mutual.MutualComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v32).put("component" , mapList.peek());
		v34 = (Map<String, Object>)mapList.peek();
		(v34).put("name" , "elearning");
		(v34).put("namespace" , "com.nd.hy");
		mapList.pop();
		 
		(v32).put("ios" , "ELMUCComplexTab");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v33 = (Map<String, Object>)mapList.peek();
		 
		(v33).put("android" , "com.nd.hy.android.configs.ConfigsComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v33).put("component" , mapList.peek());
		v35 = (Map<String, Object>)mapList.peek();
		(v35).put("name" , "elearning-configs");
		(v35).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v33).put("ios" , "ElearningConfigManager");
		mapList.pop();
		 
		 
		// The 30th entry pairs an empty android string with the library type, so it still has four
		// keys even though one value is empty.
		mapList.push(new LinkedHashMap<String, Object>(4));
		list_native.add(mapList.peek()) ;
		v34 = (Map<String, Object>)mapList.peek();
		 
		(v34).put("android" , "");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v34).put("component" , mapList.peek());
		v36 = (Map<String, Object>)mapList.peek();
		(v36).put("name" , "mui-load");
		(v36).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v34).put("ios" , "MUILoadView");
		(v34).put("type" , "library");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v35 = (Map<String, Object>)mapList.peek();
		 
		(v35).put("android" , "com.nd.weibo.WeiboComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v35).put("component" , mapList.peek());
		v37 = (Map<String, Object>)mapList.peek();
		(v37).put("name" , "weibo");
		(v37).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v35).put("ios" , "MicroBlogComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v36 = (Map<String, Object>)mapList.peek();
		 
		(v36).put("android" , "com.nd.hy.android.reader.biz.ReaderComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v36).put("component" , mapList.peek());
		v38 = (Map<String, Object>)mapList.peek();
		(v38).put("name" , "reader");
		(v38).put("namespace" , "com.nd.hy.android");
		mapList.pop();
		 
		(v36).put("ios" , "ElearnDocumentComponent");
		mapList.pop();
		 
		 
		// The 33rd entry is a third one with an empty android value. Its capacity of 3 still
		// counts that key.
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v37 = (Map<String, Object>)mapList.peek();
		 
		(v37).put("android" , "");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v37).put("component" , mapList.peek());
		v39 = (Map<String, Object>)mapList.peek();
		(v39).put("name" , "oldorganizationcomponent");
		(v39).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v37).put("ios" , "OrgTreeForUCSDK");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v38 = (Map<String, Object>)mapList.peek();
		 
		(v38).put("android" , "com.nd.android.coresdk.component.IMCoreComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v38).put("component" , mapList.peek());
		v40 = (Map<String, Object>)mapList.peek();
		(v40).put("name" , "im-coresdk");
		(v40).put("namespace" , "com.nd.sdp.component.im");
		mapList.pop();
		 
		(v38).put("ios" , "");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v39 = (Map<String, Object>)mapList.peek();
		 
		(v39).put("android" , "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v39).put("component" , mapList.peek());
		v41 = (Map<String, Object>)mapList.peek();
		(v41).put("name" , "exam-center");
		(v41).put("namespace" , "com.nd.elearning");
		mapList.pop();
		 
		(v39).put("ios" , "elearn_assessmentComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v40 = (Map<String, Object>)mapList.peek();
		 
		(v40).put("android" , "com.nd.ele.android.exp.main.ExamPlayerComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v40).put("component" , mapList.peek());
		v42 = (Map<String, Object>)mapList.peek();
		(v42).put("name" , "elearning-exam-player");
		(v42).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v40).put("ios" , "Elearning_EXPComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v41 = (Map<String, Object>)mapList.peek();
		 
		(v41).put("android" , "com.nd.sdf.activityui.ActiveComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v41).put("component" , mapList.peek());
		v43 = (Map<String, Object>)mapList.peek();
		(v43).put("name" , "activity");
		(v43).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v41).put("ios" , "ActivityComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v42 = (Map<String, Object>)mapList.peek();
		 
		(v42).put("android" , "com.nd.android.sdp.extend.appbox_ui.AppboxComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v42).put("component" , mapList.peek());
		v44 = (Map<String, Object>)mapList.peek();
		(v44).put("name" , "appbox");
		(v44).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v42).put("ios" , "AppBoxComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v43 = (Map<String, Object>)mapList.peek();
		 
		(v43).put("android" , "nd.sdp.elearning.studytasks.ElStudyTasksComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v43).put("component" , mapList.peek());
		v45 = (Map<String, Object>)mapList.peek();
		(v45).put("name" , "ele-compulsory-learning-business");
		(v45).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v43).put("ios" , "ElearningMyTask_Componment");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v44 = (Map<String, Object>)mapList.peek();
		 
		(v44).put("android" , "com.nd.android.u.tast.lottery.activity.LotteryComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v44).put("component" , mapList.peek());
		v46 = (Map<String, Object>)mapList.peek();
		(v46).put("name" , "lottery");
		(v46).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v44).put("ios" , "LotteryComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v45 = (Map<String, Object>)mapList.peek();
		 
		(v45).put("android" , "com.nd.module_collections.CollectionsComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v45).put("component" , mapList.peek());
		v47 = (Map<String, Object>)mapList.peek();
		(v47).put("name" , "collection");
		(v47).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v45).put("ios" , "CollectionComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v46 = (Map<String, Object>)mapList.peek();
		 
		(v46).put("android" , "com.nd.sdp.uc.UcComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v46).put("component" , mapList.peek());
		v48 = (Map<String, Object>)mapList.peek();
		(v48).put("name" , "uc_component");
		(v48).put("namespace" , "com.nd.sdp");
		mapList.pop();
		 
		(v46).put("ios" , "UCComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v47 = (Map<String, Object>)mapList.peek();
		 
		(v47).put("android" , "com.nd.component.MainComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v47).put("component" , mapList.peek());
		v49 = (Map<String, Object>)mapList.peek();
		(v49).put("name" , "main_component");
		(v49).put("namespace" , "com.nd.smartcan.appfactory");
		mapList.pop();
		 
		(v47).put("ios" , "APFMainComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v48 = (Map<String, Object>)mapList.peek();
		 
		(v48).put("android" , "com.nd.qrcode.module.QRCodeComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v48).put("component" , mapList.peek());
		v50 = (Map<String, Object>)mapList.peek();
		(v50).put("name" , "qr-code");
		(v50).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v48).put("ios" , "QRCodeComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v49 = (Map<String, Object>)mapList.peek();
		 
		(v49).put("android" , "com.nd.sdp.ele.act.EleActComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v49).put("component" , mapList.peek());
		v51 = (Map<String, Object>)mapList.peek();
		(v51).put("name" , "elearning-act");
		(v51).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v49).put("ios" , "ElearnActComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v50 = (Map<String, Object>)mapList.peek();
		 
		(v50).put("android" , "com.nd.ele.android.note.NoteComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v50).put("component" , mapList.peek());
		v52 = (Map<String, Object>)mapList.peek();
		(v52).put("name" , "ele-note");
		(v52).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v50).put("ios" , "ENTNoteComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v51 = (Map<String, Object>)mapList.peek();
		 
		(v51).put("android" , "com.nd.android.flower.FlowerComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v51).put("component" , mapList.peek());
		v53 = (Map<String, Object>)mapList.peek();
		(v53).put("name" , "flower");
		(v53).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v51).put("ios" , "SendFlowerComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v52 = (Map<String, Object>)mapList.peek();
		 
		(v52).put("android" , "com.nd.social.lbs.component.LbsCompontent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v52).put("component" , mapList.peek());
		v54 = (Map<String, Object>)mapList.peek();
		(v54).put("name" , "lbs");
		(v54).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v52).put("ios" , "LBSComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v53 = (Map<String, Object>)mapList.peek();
		 
		(v53).put("android" , "com.nd.module_emotionmall.EmotionMallComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v53).put("component" , mapList.peek());
		v55 = (Map<String, Object>)mapList.peek();
		(v55).put("name" , "emotionmall");
		(v55).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v53).put("ios" , "MUIExpressionMallComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v54 = (Map<String, Object>)mapList.peek();
		 
		(v54).put("android" , "com.nd.hy.android.ele.exam.ExamComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v54).put("component" , mapList.peek());
		v56 = (Map<String, Object>)mapList.peek();
		(v56).put("name" , "e-exam");
		(v56).put("namespace" , "com.nd.hy");
		mapList.pop();
		 
		(v54).put("ios" , "elearn_examComponent");
		mapList.pop();
		 
		 
		// Capacity 2 for the 51st entry, which has android and component but no ios key. It is the
		// only native entry without ios.
		mapList.push(new LinkedHashMap<String, Object>(2));
		list_native.add(mapList.peek()) ;
		v55 = (Map<String, Object>)mapList.peek();
		 
		(v55).put("android" , "com.nd.component.crashreport.library.component.CrashReportComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v55).put("component" , mapList.peek());
		v57 = (Map<String, Object>)mapList.peek();
		(v57).put("name" , "crashreport");
		(v57).put("namespace" , "com.nd.sdp.component");
		// Two pops in a row: the first closes the component map and the second closes the entry,
		// since no ios or type put comes between them. The stack is again root and list, as after
		// every block.
		mapList.pop();
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v56 = (Map<String, Object>)mapList.peek();
		 
		(v56).put("android" , "com.nd.hy.android.share.ShareComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v56).put("component" , mapList.peek());
		v58 = (Map<String, Object>)mapList.peek();
		(v58).put("name" , "elearning-share");
		(v58).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v56).put("ios" , "elearn_interactComponment");
		mapList.pop();
		 
		 
		// The 53rd entry is one of four with no android key, along with the 3rd, 54th and 60th.
		// Its capacity of 2 covers component and ios.
		mapList.push(new LinkedHashMap<String, Object>(2));
		list_native.add(mapList.peek()) ;
		v57 = (Map<String, Object>)mapList.peek();
		 
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v57).put("component" , mapList.peek());
		v59 = (Map<String, Object>)mapList.peek();
		(v59).put("name" , "messageadetectionplugin");
		(v59).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v57).put("ios" , "messageAnimationComponent");
		mapList.pop();
		 
		 
		// The 54th entry is sized 3 for component, ios and type. It has no android key but is
		// still a library-type entry.
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v58 = (Map<String, Object>)mapList.peek();
		 
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v58).put("component" , mapList.peek());
		v60 = (Map<String, Object>)mapList.peek();
		(v60).put("name" , "mui-audio");
		(v60).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v58).put("ios" , "MUIAudioView");
		(v58).put("type" , "library");
		mapList.pop();
		 
		 
		// The 55th entry is the fifth and last library-type entry, sized 4 for android, component,
		// ios and type.
		mapList.push(new LinkedHashMap<String, Object>(4));
		list_native.add(mapList.peek()) ;
		v59 = (Map<String, Object>)mapList.peek();
		 
		(v59).put("android" , "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v59).put("component" , mapList.peek());
		v61 = (Map<String, Object>)mapList.peek();
		(v61).put("name" , "userinfo-view-single-app");
		(v61).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v59).put("ios" , "UserViewGroupComponent");
		(v59).put("type" , "library");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v60 = (Map<String, Object>)mapList.peek();
		 
		(v60).put("android" , "com.nd.android.sdp.netdisk.NetdiskComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v60).put("component" , mapList.peek());
		v62 = (Map<String, Object>)mapList.peek();
		(v62).put("name" , "netdisk");
		(v62).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v60).put("ios" , "YunPanComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v61 = (Map<String, Object>)mapList.peek();
		 
		(v61).put("android" , "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v61).put("component" , mapList.peek());
		v63 = (Map<String, Object>)mapList.peek();
		(v63).put("name" , "ele-my-study");
		(v63).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v61).put("ios" , "Elearn_my_studyComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v62 = (Map<String, Object>)mapList.peek();
		 
		(v62).put("android" , "com.nd.sdp.android.module.bbm.config.Component");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v62).put("component" , mapList.peek());
		v64 = (Map<String, Object>)mapList.peek();
		(v64).put("name" , "nd-bbm-component");
		(v64).put("namespace" , "com.nd.sdp.component.bbm");
		mapList.pop();
		 
		(v62).put("ios" , "bbmComIn");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v63 = (Map<String, Object>)mapList.peek();
		 
		(v63).put("android" , "com.nd.sdp.android.opencourses.OpenCoursesComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v63).put("component" , mapList.peek());
		v65 = (Map<String, Object>)mapList.peek();
		(v65).put("name" , "open-courses");
		(v65).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v63).put("ios" , "ELearnOpenCourse2Component");
		mapList.pop();
		 
		 
		// The 60th entry is the last of the four without an android key, holding only component
		// and ios.
		mapList.push(new LinkedHashMap<String, Object>(2));
		list_native.add(mapList.peek()) ;
		v64 = (Map<String, Object>)mapList.peek();
		 
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v64).put("component" , mapList.peek());
		v66 = (Map<String, Object>)mapList.peek();
		(v66).put("name" , "common_skin_component");
		(v66).put("namespace" , "com.nd.sdp");
		mapList.pop();
		 
		(v64).put("ios" , "CommonSkinComponent");
		mapList.pop();
		 
		 
		// From this 61st entry to the 66th, every block has the plain three-key shape of android,
		// component and ios, with capacity 3.
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v65 = (Map<String, Object>)mapList.peek();
		 
		(v65).put("android" , "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v65).put("component" , mapList.peek());
		v67 = (Map<String, Object>)mapList.peek();
		(v67).put("name" , "jssdk");
		(v67).put("namespace" , "com.nd.sdp.appfactory");
		mapList.pop();
		 
		(v65).put("ios" , "APFJavascriptSDKComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v66 = (Map<String, Object>)mapList.peek();
		 
		(v66).put("android" , "com.nd.sdp.android.syllabus.SyllabusComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v66).put("component" , mapList.peek());
		v68 = (Map<String, Object>)mapList.peek();
		(v68).put("name" , "socialschedule");
		(v68).put("namespace" , "com.nd.sdp.component");
		mapList.pop();
		 
		(v66).put("ios" , "nd_kcb_ios");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v67 = (Map<String, Object>)mapList.peek();
		 
		(v67).put("android" , "com.nd.sdp.android.module.dataanalytics.DataAnalyticsComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v67).put("component" , mapList.peek());
		v69 = (Map<String, Object>)mapList.peek();
		(v69).put("name" , "data_analysis_component");
		(v69).put("namespace" , "com.nd.sdp");
		mapList.pop();
		 
		(v67).put("ios" , "DAComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v68 = (Map<String, Object>)mapList.peek();
		 
		(v68).put("android" , "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v68).put("component" , mapList.peek());
		v70 = (Map<String, Object>)mapList.peek();
		(v70).put("name" , "train");
		(v70).put("namespace" , "com.nd.elearning");
		mapList.pop();
		 
		(v68).put("ios" , "elearn_traincertComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		v69 = (Map<String, Object>)mapList.peek();
		 
		(v69).put("android" , "com.nd.module_cloudalbum.CloudalbumComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v69).put("component" , mapList.peek());
		v71 = (Map<String, Object>)mapList.peek();
		(v71).put("name" , "cloudalbum");
		(v71).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v69).put("ios" , "CloudPhotoAlbumComponent");
		mapList.pop();
		 
		 
		mapList.push(new LinkedHashMap<String, Object>(3));
		list_native.add(mapList.peek()) ;
		// v70 is the 66th and last native entry, which fills the list exactly to its initial
		// capacity.
		v70 = (Map<String, Object>)mapList.peek();
		 
		(v70).put("android" , "com.nd.guide.GuideComponent");
		mapList.push(new LinkedHashMap<String, Object>(2));
		(v70).put("component" , mapList.peek());
		// v72 is the highest alias declared. v71 and v72 are each assigned once, for the last two
		// component maps, and never as entries.
		v72 = (Map<String, Object>)mapList.peek();
		(v72).put("name" , "greenhandguide");
		(v72).put("namespace" , "com.nd.social");
		mapList.pop();
		 
		(v70).put("ios" , "GreenHandGuideComponent");
		// Closes the last entry; the stack now holds only the root and the native list.
		mapList.pop();
		// Popping the native list leaves the root as the only element, which peek returns. Tracing
		// the depth: the root alone is 1, the list makes 2, each block peaks at 4 and falls back
		// to 2, and this pop ends at 1. The cast to Map therefore applies to the root, and an
		// extra pop anywhere above would instead throw EmptyStackException here.
		mapList.pop();		return (Map<String,Object>)mapList.peek();
	}
}
