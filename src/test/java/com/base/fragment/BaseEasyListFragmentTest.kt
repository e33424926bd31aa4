/*
 * Tests BaseEasyListFragment's paging against a fake server. PagedListFragment plugs its own
 * refresh layout, recycler view, item list and adapter into the base class's getters, and getData
 * records every page number asked for and answers from pageOf. The tests drive loading through
 * loadType with loadData, through reloadFromStart and through failPage. They then check which
 * pages were requested, what the list holds, and the values of curPage and hasMore.
 */
package com.base.fragment

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.base.R
import com.base.page.SecondActivity
import com.base.widget.StateView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Flowable
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** One page of the fake server: its items and whether another page follows. */
class Page(val list: List<String>, val hasmore: Boolean)

/**
 * A list screen as the app writes them: getData asks for a page, and the answer goes to handData,
 * hasMore and loadCompete.
 */
class PagedListFragment : BaseEasyListFragment<String>() {
    /**
     * getList returns this same list and the adapter reads it, so whatever the base class puts
     * into it is what the recycler shows.
     */
    val items = ArrayList<String>()
    /**
     * Page numbers in the order getData was called, including repeats after a failure.
     */
    val requested = ArrayList<Int>()
    lateinit var refresh: SmartRefreshLayout
    lateinit var recycler: RecyclerView
    /**
     * With pages of 10, these 23 items split into 10, 10 and 3, so the last page shows where
     * hasmore turns false.
     */
    var server: List<String> = (1..23).map { "item$it" }
    /**
     * Pages start at 1, so 0 lets every page succeed.
     */
    var failPage = 0

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = items[position]
        }
    }

    /** The server side: pages of pageSize items, numbered from 1. */
    private fun pageOf(page: Int, pageSize: Int): Flowable<Page> = if (page == failPage) {
        Flowable.error(IOException("offline"))
    } else Flowable.fromCallable {
        // Worked example with pageSize 10: page 3 gives from 20 and the list item21 to item23, and
        // 20 + 3 < 23 is false, so hasmore is false. Page 2 gives from 10 and 10 items, and 20 <
        // 23, so hasmore is true.
        val from = (page - 1) * pageSize
        val list = server.drop(from).take(pageSize)
        Page(list, from + list.size < server.size)
    }

    override fun getLayoutRes() = R.layout.second_page_layout

    override fun initialize() {
        recycler = RecyclerView(mContext)
        refresh = SmartRefreshLayout(mContext)
        refresh.addView(recycler)
        view!!.findViewById<FrameLayout>(R.id.content_container).addView(refresh)
        // super.initialize() comes last. The tests show it requests page 1, and the getters return
        // lateinit fields that would throw if read before they are set above.
        super.initialize()
    }

    /**
     * pageSize arrives as text, and toInt() throws if it is not a number.
     */
    override fun getData(curPage: Int, pageSize: String) {
        requested.add(curPage)
        requestNet(pageOf(curPage, pageSize.toInt()), {
            // hasMore is set before handData runs. On failure, loadCompete(true) is called instead
            // and nothing is added.
            hasMore = it.hasmore
            loadCompete()
            handData(ArrayList(it.list))
        }, false, { loadCompete(true) })
    }

    override fun getRecycleRefreshView(): SmartRefreshLayout? = refresh
    override fun getRecyclerView(): RecyclerView = recycler
    override fun getList(): ArrayList<String> = items
    override fun getAdapter(): RecyclerView.Adapter<*> = adapter
    /**
     * There is no state view, so the tests check the recycler itself.
     */
    override fun getStateView(): StateView? = null
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseEasyListFragmentTest {

    private lateinit var fragment: PagedListFragment

    /**
     * Runs everything queued on the main looper. Each load is followed by it so the answer is
     * handled before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun openListInSecondActivity() {
        // SecondActivity hosts the fragment named by "frag", with "bundle" as its arguments.
        val intent = Intent(RuntimeEnvironment.getApplication(), SecondActivity::class.java)
                .putExtra("frag", PagedListFragment::class.java)
                .putExtra("bundle", Bundle().apply { putString("type", "news") })
        // The bundle's "type" must arrive as the fragment's arguments, which the check below
        // confirms.
        val activity = Robolectric.buildActivity(SecondActivity::class.java, intent).setup().get()
        idle()
        fragment = activity.supportFragmentManager.findFragmentByTag(PagedListFragment::class.java.name) as PagedListFragment
        assertEquals("news", fragment.arguments!!.getString("type"))
    }

    private fun loadMore() {
        // Load-more is chosen through loadType before loadData, which reads it.
        fragment.loadType = BaseEasyListFragment.LOAD_MORE
        fragment.loadData()
        idle()
    }

    @Test
    fun firstPageThenNextPagesAppendUntilNoMore() {
        // initialize() loads page 1 by itself.
        assertEquals(listOf(1), fragment.requested)
        assertEquals((1..10).map { "item$it" }, fragment.items)
        assertEquals(10, fragment.recycler.adapter!!.itemCount)
        assertTrue(fragment.hasMore)

        loadMore()
        assertEquals(listOf(1, 2), fragment.requested)
        assertEquals((1..20).map { "item$it" }, fragment.items)

        loadMore()
        assertEquals(listOf(1, 2, 3), fragment.requested)
        assertEquals((1..23).map { "item$it" }, fragment.items)
        // 23 items in pages of 10 end at page 3.
        assertFalse(fragment.hasMore)

        // No more data: load-more asks nothing and the list stays as it is.
        loadMore()
        assertEquals(listOf(1, 2, 3), fragment.requested)
        assertEquals(23, fragment.items.size)
        // curPage stays 3 because the refused load-more does not move it.
        assertEquals(3, fragment.curPage)
    }

    @Test
    fun reloadFromStartReplacesTheList() {
        loadMore()
        assertEquals(20, fragment.items.size)

        fragment.server = listOf("new1", "new2")
        // Reload asks for page 1 again and replaces the list rather than appending to it. Only the
        // two new items remain, and 0 + 2 < 2 is false, so hasMore is false.
        fragment.reloadFromStart()
        idle()
        assertEquals(listOf(1, 2, 1), fragment.requested)
        assertEquals(listOf("new1", "new2"), fragment.items)
        assertEquals(1, fragment.curPage)
        assertFalse(fragment.hasMore)
    }

    @Test
    fun aFailedPageIsAskedAgain() {
        // Page 2 fails once: the page number steps back once (netError and onError both report
        // it), so the next load-more asks for page 2 again and appends it.
        fragment.failPage = 2
        loadMore()
        assertEquals(listOf(1, 2), fragment.requested)
        // After the failure, curPage is back at 1 and the first 10 items are kept.
        assertEquals(1, fragment.curPage)
        assertEquals(10, fragment.items.size)

        fragment.failPage = 0
        loadMore()
        assertEquals(listOf(1, 2, 2), fragment.requested)
        assertEquals((1..20).map { "item$it" }, fragment.items)
        // The recycler is still visible after the failed page and the retry.
        assertEquals(View.VISIBLE, fragment.recycler.visibility)
    }
}
