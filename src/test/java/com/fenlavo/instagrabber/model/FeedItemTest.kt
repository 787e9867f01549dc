/*
 * Checks the parsing of API pages from StubServer. Two timeline pages joined by max_id must give
 * six distinct items of image and video kinds. A user-feed carousel must keep its children and
 * come back equal from a Bundle.
 */
package com.fenlavo.instagrabber.model

import android.os.Bundle
import com.fenlavo.instagrabber.StubApi
import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedItemTest {

    /**
     * JUnit builds a new instance for each test, so each test signs in afresh.
     */
    private val api = StubApi.signIn()

    @Test
    fun timelinePagesParseIntoFeedItems() {
        val first = api.postFeedTimeline(ApiConfig.FEED_TIMELINE, emptyMap()).blockingFirst()
        // The first page's nextMaxId asks for the second page; !! fails the test if there is none.
        val next = api.postFeedTimeline(ApiConfig.FEED_TIMELINE, mapOf("max_id" to first.nextMaxId!!)).blockingFirst()
        val items = (first.feedItems + next.feedItems).map { it.mediaOrAd!! }

        assertEquals(6, items.size)
        // getSize() values must be unique across both pages.
        assertEquals(items.size, items.map { it.getSize() }.toSet().size)
        val image = items.first { it.getViewType() == 5 }
        assertFalse(image.isVideo())
        assertTrue(image.getUrl()!!.startsWith(ApiConfig.BASE_URL + "media/"))
        val video = items.first { it.getViewType() == 6 }
        assertTrue(video.isVideo())
        assertTrue(video.getThumbnailPath()!!.endsWith(".mp4"))
    }

    @Test
    fun userFeedCarouselKeepsItsChildrenAndSurvivesAParcel() {
        val page = api.fetchSelectedUser(String.format(ApiConfig.FEED_USER, "1002"), null).blockingFirst()
        val carousel = page.items.first { it.getViewType() == 7 }
        val children = carousel.carouselMedia!!

        assertEquals(children[0].getUrl(), carousel.getUrl())
        assertTrue(children.any { it.isVideo() })
        // mediaLabel is the child count as text, such as "3" for three children.
        assertEquals("${children.size}", carousel.mediaLabel)

        val bundle = Bundle().apply { putParcelable("item", carousel) }
        // The class loader lets the Bundle find FeedItem when it unparcels.
        val back = bundle.apply { setClassLoader(FeedItem::class.java.classLoader) }.getParcelable<FeedItem>("item")!!
        assertEquals(carousel, back)
        // The user name and the full name differ, so a swap of those two fields during parceling
        // would have failed the equality check.
        assertNotEquals(carousel.user!!.username, carousel.user!!.fullName)
    }
}
