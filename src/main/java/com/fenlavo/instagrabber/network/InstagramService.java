/*
 * Declares the Retrofit endpoints the network layer calls. Each method takes a full URL through
 * @Url, so the caller builds the endpoint path, and any @Query or form fields are added to it.
 * Responses are mapped to model classes by the converters registered on the Retrofit instance,
 * apart from fetchRaw, which returns the body untouched. If that instance uses
 * ErrorHandlingCallAdapterFactory, failures on these streams arrive as ApiException.
 */
package com.fenlavo.instagrabber.network;

import io.reactivex.Flowable;
import io.reactivex.Single;

import com.fenlavo.instagrabber.model.network.user.UserResponse;
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedTimelineResponse;
import com.fenlavo.instagrabber.model.network.igtv.IgtvChannel;
import com.fenlavo.instagrabber.model.network.igtv.IgtvChannelList;
import com.fenlavo.instagrabber.model.network.media.MediaDetails;
import com.fenlavo.instagrabber.model.network.reelmedia.ResultReelMedia;
import com.fenlavo.instagrabber.model.network.reelstray.PostLiveItem;
import com.fenlavo.instagrabber.model.network.reelstray.ReelsTrayResult;
import com.fenlavo.instagrabber.model.network.searchuser.UserSearchResult;
import com.fenlavo.instagrabber.model.network.selecteduser.feed.FeedResponse;
import com.fenlavo.instagrabber.model.network.selecteduser.highlightuser.HighlightReels;
import com.fenlavo.instagrabber.model.network.selecteduser.highlightuser.HighlightReelsTrayResult;
import com.fenlavo.instagrabber.model.network.userinfo.ResultUser;
import com.fenlavo.instagrabber.model.network.selecteduser.reels.ReelsInfo;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.Map;

public interface InstagramService {

    /**
     * This is the only endpoint returning Single, so it emits exactly one value or an error. The
     * other methods return Flowable.
     */
    @GET
    Single<UserResponse> fetchAccountInfo(@Url String url);

    @GET
    Flowable<ReelsTrayResult> fetchReelsTrayItems(@Url String url);

    @GET
    Flowable<ResultUser> fetchMediaInfo(@Url String url);

    @GET
    Flowable<MediaDetails> fetchMediaDetails(@Url String url);

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing a null max_id requests
     * the first page without a max_id.
     */
    @GET
    Flowable<IgtvChannelList> fetchMediaPage(@Url String url, @Query(value = "id") String id,
                                                @Query(value = "max_id") String max_id);

    /**
     * One page of an IGTV channel (id is the channel's id or type); fetchMediaPage answers the guide.
     */
    @GET
    Flowable<IgtvChannel> fetchChannel(@Url String url, @Query(value = "id") String id,
                                       @Query(value = "max_id") String max_id);

    @GET
    Flowable<HighlightReelsTrayResult> fetchHighlights(@Url String url);

    @GET
    Flowable<ReelsInfo> fetchUserStories(@Url String url);

    @GET
    Flowable<FeedResponse> fetchSelectedUser(@Url String url, @Query(value = "max_id") String max_id);

    @GET
    Flowable<ResultReelMedia> fetchReelMedia(@Url String url);

    @GET
    Flowable<PostLiveItem> fetchReelsTray(@Url String url);

    /**
     * ResponseBody skips model conversion. The caller reads the raw bytes and is responsible for
     * consuming or closing the body.
     */
    @GET
    Flowable<ResponseBody> fetchRaw(@Url String url);

    /**
     * The parameter names are sent exactly as written here, including is_typehead, so they must
     * match what the server expects.
     */
    @GET
    Flowable<UserSearchResult> searchUsers(@Url String url,
                                          @Query(value = "is_typehead") String is_typehead,
                                          @Query(value = "q") String q,
                                          @Query(value = "rank_token") String rank_token);

    /**
     * Each map entry is sent as one form field in the POST body. Retrofit rejects a null map and
     * null keys or values.
     */
    @FormUrlEncoded
    @POST
    Flowable<FeedTimelineResponse> postFeedTimeline(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Flowable<HighlightReels> postHighlightUser(@Url String url, @FieldMap Map<String, String> params);

}
