package com.fenlavo.instagrabber.view.viewmodel.user

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.common.utils.StringResources
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.network.repository.HighlightRepository
import com.fenlavo.instagrabber.data.repository.ReelRepository
import com.fenlavo.instagrabber.network.repository.StoryRepository
import com.fenlavo.instagrabber.utils.common.RxUtils
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.model.network.selecteduser.story.StoriesResponse
import com.fenlavo.instagrabber.model.network.selecteduser.highlightuser.HighlightsResponse
import com.fenlavo.instagrabber.view.ErrorHandler
import com.fenlavo.instagrabber.view.adapter.StoryItemAdapter
import com.fenlavo.instagrabber.view.adapter.base.HeaderItem
import com.fenlavo.instagrabber.view.adapter.base.ListItem
import com.fenlavo.instagrabber.view.viewmodel.ViewModel
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import javax.inject.Inject

class UserStoryViewModel : ViewModel() {

    @Inject
    lateinit var refreshableStory: StoryRepository

    @Inject
    lateinit var reelRepository: ReelRepository

    @Inject
    lateinit var refreshableHighLights: HighlightRepository

    lateinit var adapter: StoryItemAdapter
    lateinit var user: User

    /**
     * adapter must be assigned before this call, because it is read here and in getSpanSize.
     */
    override fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.setHasFixedSize(true)
        // The 3 here must match the span returned for headers below, or headers won't fill a row.
        recyclerView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(recyclerView.context, 3).apply {
            spanSizeLookup = object : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // headers span the whole row
                    return when (adapter.getItemViewType(position)) {
                        1 -> 3
                        else -> 1
                    }
                }
            }
        }
        recyclerView.adapter = adapter
    }

    override fun onResume() {
        loadStories(false)
    }

    override fun onRefresh() {
        loadStories(true)
    }

    /**
     * user must be assigned before this runs, or accessing the lateinit property throws.
     */
    private fun loadStories(refresh: Boolean) {
        var highlights = if (refresh) refreshableHighLights.refresh(user.id) else refreshableHighLights.load(user.id)
        var story = if (refresh) refreshableStory.refresh(user.id) else refreshableStory.load(user.id)
        // A failed source becomes an empty response, so zip still emits and the other section
        // shows. The error is dropped and never reaches ErrorHandler.
        highlights = highlights.onErrorReturn(EmptyHighlightsFallback())
        story = story.onErrorReturn(EmptyStoriesFallback())
        // zip emits only once both sources have emitted. The result replaces the adapter's data,
        // and errors left after the fallbacks go to ErrorHandler.
        RxUtils.handleErrors(RxUtils.applySchedulers(Flowable.zip(story, highlights, StoriesZipper())
                .c(ItemsExtractor())
                .i().toFlowable()), this)
                .subscribe(DataSetter(this), ErrorForwarder(ErrorHandler))
    }

    fun setData(items: List<ListItem>) {
        adapter.setData(items)
    }

    //region LOCAL CLASSES

    private class DataSetter(private val model: UserStoryViewModel) : Consumer<List<ListItem>> {
        override fun accept(items: List<ListItem>) {
            model.setData(items)
        }
    }

    private class ErrorForwarder(private val errorHandler: ErrorHandler) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            errorHandler.postError(error)
        }
    }

    /**
     * Builds sections in a fixed order: IGTV, live broadcast, posted broadcasts, posted story,
     * highlights. A header is added only with its content, so two empty responses give an empty
     * list.
     */
    private class StoriesZipper : io.reactivex.functions.BiFunction<StoriesResponse, HighlightsResponse, List<ListItem>> {

        override fun apply(stories: StoriesResponse,
                           highlights: HighlightsResponse): List<ListItem> {
            val list: ArrayList<ListItem> = arrayListOf()

            highlights.tvChannel?.let { modelIGTV ->
                list.add(HeaderItem(StringResources.getString(R.string.igtv)))
                list.add(modelIGTV)
            }

            stories.broadcast?.let { modelLiveBroadcast ->
                list.add(HeaderItem(StringResources.getString(R.string.live_broadcast)))
                list.add(modelLiveBroadcast)
            }

            stories.postLive?.broadcasts?.let {
                // An empty list is skipped so no header appears without items below it.
                if (it.isNotEmpty()) {
                    list.add(HeaderItem(StringResources.getString(R.string.posted_broadcast)))
                    list.addAll(it)
                }
            }

            stories.reelMedia?.let { modelPostedStory ->
                list.add(HeaderItem(StringResources.getString(R.string.posted_story)))
                list.add(modelPostedStory)
            }

            highlights.tray?.let {
                if (it.isNotEmpty()) {
                    list.add(HeaderItem(StringResources.getString(R.string.highlight)))
                    list.addAll(it)
                }
            }

            return list
        }
    }

    /**
     * Passes the list through unchanged.
     */
    private class ItemsExtractor : Function<List<ListItem>, List<ListItem>> {

        override fun apply(it: List<ListItem>): List<ListItem> {
            return it
        }
    }

    /**
     * The throwable is ignored, so the cause of the failure is lost.
     */
    private class EmptyStoriesFallback : Function<Throwable, StoriesResponse> {

        override fun apply(it: Throwable): StoriesResponse {
            return StoriesResponse()
        }
    }

    private class EmptyHighlightsFallback : Function<Throwable, HighlightsResponse> {

        override fun apply(it: Throwable): HighlightsResponse {
            return HighlightsResponse()
        }
    }
    //endregion
}
