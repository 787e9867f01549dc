/*
 * Loads one selected user's stories and highlights and shows them as titled sections in a
 * three-column grid. show stores the owner first. Then fetch or onRefresh calls loadStories, which
 * asks both repositories for data, replaces a failed source with an empty response and zips the
 * two results through StoriesZipper into one cell list. DataSetter then hands that list to the
 * shared adapter, which setup has already attached to a RecyclerView.
 */
package com.fenlavo.instagrabber.view.viewmodel

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.network.repository.HighlightRepository
import com.fenlavo.instagrabber.network.repository.ReelsTrayRepository
import com.fenlavo.instagrabber.network.repository.StoryRepository
import com.fenlavo.instagrabber.network.repository.User
import com.fenlavo.instagrabber.utils.common.RxUtils
import com.fenlavo.instagrabber.model.MediaCard
import com.fenlavo.instagrabber.model.network.selecteduser.reels.ReelsInfo
import com.fenlavo.instagrabber.model.network.selecteduser.highlightuser.HighlightReelsTrayResult
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.adapter.StoryItemAdapter
import com.fenlavo.instagrabber.view.adapter.base.TitleCell
import com.fenlavo.instagrabber.view.adapter.base.Cell
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import com.sdk.util.StringUtils

class UserStoryViewModel : ViewModel() {

    /**
     * The DI sets story, repository and user (UserStoryViewModelMembersInjector); the page loads
     * through story.
     */
    lateinit var story: StoryRepository

    lateinit var repository: ReelsTrayRepository

    lateinit var user: User

    /**
     * The DI gives no HighlightRepository: this one uses the story repository's client.
     */
    private val highlightRepository by lazy {
        // Because this is lazy, the repository is built on first use in loadStories, so story must
        // already be injected by then.
        HighlightRepository().also { it.interceptor = story.interceptor; it.apiService = story.apiService }
    }

    /**
     * One adapter instance is shared: setup attaches it to the list and setData replaces its
     * contents.
     */
    val adapter = StoryItemAdapter()
    private lateinit var owner: MediaCard

    /**
     * The user whose stories and highlights fetch loads.
     */
    fun show(user: MediaCard) {
        owner = user
    }

    /**
     * Passing false makes loadStories call load on both repositories, while onRefresh passes true
     * to use refresh instead.
     */
    fun fetch() = loadStories(false)

    override fun setup(recyclerView: RecyclerView) {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // headers span the whole row
                    return when (adapter.getItemViewType(position)) {
                        // View type 1 takes all 3 spans, matching the span count given to
                        // GridLayoutManager. Every other type takes one span, so three such items
                        // fit in a row.
                        1 -> 3
                        else -> 1
                    }
                }
            }
        }
        recyclerView.adapter = adapter
    }

    override fun onRefresh() {
        loadStories(true)
    }

    /**
     * show must run before this, or accessing the lateinit owner throws.
     */
    private fun loadStories(refresh: Boolean) {
        var highlights = if (refresh) highlightRepository.refresh(owner.userId) else highlightRepository.load(owner.userId)
        // stories is passed to zip first and highlights second, matching the parameter order of
        // StoriesZipper.apply.
        var stories = if (refresh) story.refresh(owner.userId) else story.load(owner.userId)
        // A failed source becomes an empty response, so zip still emits and the other section
        // shows. The error is dropped and never reaches ErrorReporter.
        highlights = highlights.onErrorReturn(EmptyHighlightsFallback())
        stories = stories.onErrorReturn(EmptyStoriesFallback())
        // zip emits only once both sources have emitted. The result replaces the adapter's data,
        // and errors left after the fallbacks go to ErrorReporter.
        compositeDisposable.add(RxUtils.applySchedulers(Flowable.zip(stories, highlights, StoriesZipper())
                .map(ItemsExtractor()))
                .subscribe(DataSetter(this), ErrorForwarder(ErrorReporter)))
    }

    /**
     * Called by DataSetter with each zipped cell list.
     */
    fun setData(items: List<Cell>) {
        adapter.setData(items)
    }

    //region LOCAL CLASSES

    private class DataSetter(private val model: UserStoryViewModel) : Consumer<List<Cell>> {
        override fun accept(items: List<Cell>) {
            model.setData(items)
        }
    }

    private class ErrorForwarder(private val errorHandler: ErrorReporter) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // Gets any error that still reaches the subscriber after both sources have their
            // fallbacks.
            errorHandler.postError(error)
        }
    }

    /**
     * Builds sections in a fixed order: IGTV, live broadcast, posted broadcasts, posted story,
     * then highlights. Each section is a TitleCell followed by its items, and a section is added
     * only when its data is non-null.
     */
    private class StoriesZipper : BiFunction<ReelsInfo, HighlightReelsTrayResult, List<Cell>> {

        override fun apply(stories: ReelsInfo,
                           highlights: HighlightReelsTrayResult): List<Cell> {
            val list: ArrayList<Cell> = arrayListOf()

            highlights.tvChannel?.let { modelIGTV ->
                list.add(TitleCell(StringUtils.getString(R.string.igtv)))
                list.add(modelIGTV)
            }

            stories.broadcast?.let { modelLiveBroadcast ->
                list.add(TitleCell(StringUtils.getString(R.string.live_broadcast)))
                list.add(modelLiveBroadcast)
            }

            // This needs both postLiveItem and its broadcast list to be non-null, and the list
            // must be non-empty. Otherwise no title is added either.
            stories.postLiveItem?.getBroadcasts()?.let {
                if (it.isNotEmpty()) {
                    list.add(TitleCell(StringUtils.getString(R.string.posted_broadcast)))
                    list.addAll(it)
                }
            }

            stories.reel?.let { modelPostedStory ->
                list.add(TitleCell(StringUtils.getString(R.string.posted_story)))
                list.add(modelPostedStory)
            }

            // An empty tray adds nothing, so there is never a highlight title with no items under
            // it.
            highlights.tray?.let {
                if (it.isNotEmpty()) {
                    list.add(TitleCell(StringUtils.getString(R.string.highlight)))
                    list.addAll(it)
                }
            }

            // Example: a response with only a reel and a tray of two highlights gives five cells:
            // the story title, the reel, the highlight title and the two highlights.
            return list
        }
    }

    private class ItemsExtractor : Function<List<Cell>, List<Cell>> {

        override fun apply(it: List<Cell>): List<Cell> {
            // Returns the zipped list unchanged.
            return it
        }
    }

    private class EmptyStoriesFallback : Function<Throwable, ReelsInfo> {

        override fun apply(it: Throwable): ReelsInfo {
            // Every error type gets the same fresh default-constructed ReelsInfo, so the stories
            // source emits one value and zip can still complete.
            return ReelsInfo()
        }
    }

    private class EmptyHighlightsFallback : Function<Throwable, HighlightReelsTrayResult> {

        override fun apply(it: Throwable): HighlightReelsTrayResult {
            // Every error becomes a default HighlightReelsTrayResult, so the stories section still
            // shows when the highlight call fails.
            return HighlightReelsTrayResult()
        }
    }
    //endregion
}
