/*
 * Fetches a user's stories by formatting the pk into the story URL template and asking the shared
 * service for them.
 */
package com.fenlavo.instagrabber.network.repository

import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.network.selecteduser.reels.ReelsInfo
import io.reactivex.Flowable

/**
 * A user's story by user pk: the reel, the live broadcast and the post-live ones. As a
 * MediaRepository it gives the reel's media.
 */
open class StoryRepository : CachedRepository<Long, ReelsInfo>(), MediaRepository {

    override fun fetch(key: Long): Flowable<ReelsInfo> =
            service.fetchUserStories(String.format(ApiConfig.STORY_USER, key))

    /**
     * Goes through the inherited load with the pk rather than calling fetch itself. A reply with
     * no reel, or a reel whose media is null, gives an empty list.
     */
    override fun media(id: Long): Flowable<List<Media>> = load(id).map { it.reel?.getMedia().orEmpty() }
}

/**
 * The name the DI builds UserStoryViewModel's StoryRepository by.
 */
class Story : StoryRepository()
