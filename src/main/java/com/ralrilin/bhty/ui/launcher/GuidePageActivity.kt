/*
 * Runs a paged onboarding flow: four chained network requests load sport categories, leagues, and
 * basketball and football teams, and then banner pages are built from the image ids passed in the
 * intent. The first four pages show images only. Page index 4 lists up to ten leagues in a grid,
 * and indexes 5 and 6 scatter up to seven randomly picked team chips around an image. Chip lists
 * and their content lists share index positions, so a tagged chip maps back to its team id.
 * Finishing stores a per-version flag and then either opens MainActivity or hands comma-joined
 * team ids to MatchNavigator.
 */
package com.ralrilin.bhty.ui.launcher

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.bingoogolapple.bgabanner.BGABanner

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.config.getGuideImageKey
import com.base.config.getShowGuideKey
import com.base.config.getVersion
import com.base.page.GuidePageAct
import com.base.util.CommonMethods
import com.base.util.CompatUtils
import com.base.util.ToastUtils2
import com.base.util.initStatusBar
import com.base.util.onClick
import com.base.widget.StateView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.flyco.roundview.RoundTextView
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.TeamBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppLogger
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.MyLocalDataUtil

import org.jetbrains.anko.singleLine
import org.jetbrains.anko.startActivity

import java.util.Random

/**
 * Pages are built only after every request succeeds, so all team and league lists are filled
 * before any choice page reads them.
 */
class GuidePageActivity : GuidePageAct() {

    /**
     * Assigned in initialize before getNetData runs, so the request callbacks can switch it
     * between loading, error and content.
     */
    lateinit var stateView: StateView
    lateinit var content: RelativeLayout

    /**
     * Pixel sizes from dp. iconWidth also serves as the horizontal offset and the basketball
     * vertical offset in sexXY.
     */
    var iconWidth = SizeUtils.dp2px(58f)
    var iconHeight = SizeUtils.dp2px(58f)
    var iconSpace = SizeUtils.dp2px(54f)
    var iconSpaceTop = SizeUtils.dp2px(24f)
    /**
     * Span used for chip coordinates. For example, with a 1080 px screen and iconWidth 174, width
     * is 1080 - 348 = 732.
     */
    var width = ScreenUtils.getScreenWidth() - 2 * iconWidth
    /**
     * Integer math truncates. For width 732: 732 * 1422 = 1040904, and 1040904 / 1128 = 922.
     */
    var height = width * 1422 / 1128

    //选择参数界面
    private var eventList: ArrayList<EventBean> = ArrayList()

    /**
     * The full fetched basketball teams, and the up-to-seven subset now on screen. Content index i
     * is shown on chip i of sportBasketBallViews.
     */
    private var sportBasketBall: ArrayList<TeamBean> = ArrayList()
    private var sportBasketBallContent: ArrayList<TeamBean> = ArrayList()

    /**
     * Football counterparts of the basketball lists, kept index-aligned with sportFootBallViews in
     * the same way.
     */
    private var sportFootBall: ArrayList<TeamBean> = ArrayList()
    private var sportFootBallContent: ArrayList<TeamBean> = ArrayList()

    companion object {

        // The pictures array is the only source of pages. Its length decides how many banner pages
        // initData builds.
        fun start(context: Context, pictures: IntArray) {
            context.startActivity<GuidePageActivity>(getGuideImageKey() to pictures)
        }
    }

    /**
     * Order matters: stateView must wrap content and show loading before getNetData starts, and
     * the retry listener repeats the whole request chain.
     */
    override fun initialize() {
        initStatusBar(this)
        // 将状态栏字体颜色改成深色
        if (CompatUtils.beyondLollipop(Build.VERSION_CODES.M)) {
            // OR-ing keeps the flags already set on the decor view and only adds the light status
            // bar flag.
            window.decorView?.let {
                val option = it.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                it.systemUiVisibility = option
            }
        }

        stateView = findViewById<StateView>(com.base.R.id.stateView)
        content = findViewById<RelativeLayout>(com.base.R.id.content)
        stateView.setContentView(content)
        stateView.showLoading()
        getNetData()
        stateView.setRetryListener { getNetData() }

        // Top padding moves the skip area below the status bar, plus 10 px.
        findViewById<FrameLayout>(R.id.skipContent).setPadding(0, BarUtils.getStatusBarHeight() + 10, 0, 0)
    }

    /**
     * Each request starts only inside the success callback of the previous one. Any failure along
     * the chain shows the error state, from which retry starts again at the first request.
     */
    private fun getNetData() {
        requestNet(Retrofits.getApi().getSportsClassify(), {
            //赛事分类表
            val myList = it
            val myLocalDataUtil = MyLocalDataUtil.getInstance()
            // The category list is stored and then read back below to find the two sport ids.
            myLocalDataUtil.saveSportData(myList)
            requestNet(Retrofits.getApi().getSportmatchclassify(), {
                //赛事表
                eventList = it
                var basketBallId = ""
                var footBallId = ""
                //获取赛事分类表
                val moneyList = MyLocalDataUtil.getInstance().sportData
                // Matches entries by their sport_name label. If several entries carry the same
                // label, the last one wins.
                moneyList.forEach { item ->
                    if (item.sport_name == "篮球") {
                        basketBallId = item.sport_id
                    } else if (item.sport_name == "足球") {
                        footBallId = item.sport_id
                    }
                }
                // The basketball teams are fetched first and the football teams inside its
                // callback. initData runs only after the football request succeeds.
                requestNet(Retrofits.getApi().getShotTeam(basketBallId), {
                    //篮球球队
                    sportBasketBall = it
                    requestNet(Retrofits.getApi().getShotTeam(footBallId), {
                        //足球球队
                        sportFootBall = it
                        //加载数据
                        initData()
                    }, false, { stateView.showError() })
                }, false, { stateView.showError() })
            }, false, { stateView.showError() })
        }, false, { stateView.showError() })
    }

    /**
     * Switches to content and wires the skip button and page listener. It then inflates one page
     * per intent picture, where the index alone decides the page type.
     */
    fun initData() {
        stateView.showContentView()

        //跳过按钮：最后一页结束引导，否则翻到下一页
        val tvGuideSkip = findViewById<RoundTextView>(R.id.tv_guide_skip)
        // Skip acts as "next". On the last page it saves the flag and leaves through finishGuide,
        // and on any other page it moves forward by one.
        tvGuideSkip.onClick {
            AppLogger.getLogger().info("点击跳过")
            if (findViewById<BGABanner>(R.id.banner_guide_content).getCurrentItem() == findViewById<BGABanner>(R.id.banner_guide_content).itemCount - 1) {
                //结束引导页
                saveState()
                finishGuide()
            } else {
                findViewById<BGABanner>(R.id.banner_guide_content).setCurrentItem(findViewById<BGABanner>(R.id.banner_guide_content).getCurrentItem() + 1)
            }
        }
        // Only onPageSelected reacts, toggling skip visibility by page index.
        findViewById<BGABanner>(R.id.banner_guide_content).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Image pages 0 to 3 hide skip. From index 4 on, swiping is turned off, so the
                // choice pages advance only through skip or the page buttons.
                if (position <= 3) {
                    tvGuideSkip.visibility = View.GONE
                } else {
                    findViewById<BGABanner>(R.id.banner_guide_content).setAllowUserScrollable(false)
                    tvGuideSkip.visibility = View.VISIBLE
                }
            }
        })
        // Hidden at first because the banner opens on page 0.
        tvGuideSkip.visibility = View.GONE

        // Without the extra, no views are built and the banner gets no data.
        if (intent.hasExtra(getGuideImageKey())) {
            val viewList = ArrayList<View>()
            // The picture value is only used on image pages. Choice pages ignore it but still
            // count, so seven ids give four image pages and three choice pages.
            intent.getIntArrayExtra(getGuideImageKey()).forEachIndexed { index, picture ->
                val mView: View
                if (index <= 3) {
                    // 1到4页：只显示引导图片
                    mView = View.inflate(this@GuidePageActivity, R.layout.layout_guide_one, null)
                    // Image pages show their picture id through the base class's showImage.
                    val mImageView = mView.findViewById<ImageView>(R.id.imgPhoto)
                    showImage(mImageView, picture)
                } else {
                    when (index) {
                        //第5页：选择喜欢的联赛
                        4 -> {
                            val context: Context = this@GuidePageActivity
                            mView = View.inflate(context, R.layout.guide_special_1, null)
                            val rvPhoto: RecyclerView = mView.findViewById<RecyclerView>(R.id.rvPhoto)
                            val selectText: TextView = mView.findViewById<TextView>(R.id.rvgSelect)
                            // Two columns, so the ten leagues at most fill five rows.
                            rvPhoto.setLayoutManager(GridLayoutManager(context, 2))
                            val mEventList = ArrayList<EventBean>()
                            // Copies only the first ten events (i from 0 to 9). With 15 leagues,
                            // 10 are shown.
                            var i: Int = 0
                            for (item: EventBean in eventList) {
                                if (i <= 9) {
                                    mEventList.add(item)
                                }
                                i++
                            }
                            // The adapter toggles select on the same EventBean objects held in
                            // eventList, so the count below sees every tap.
                            rvPhoto.setAdapter(GuideSelectPramsAdapter(mEventList))
                            //底部按钮：如果没有选择则提示选择
                            selectText.onClick {
                                var size = 0
                                // Counts across the whole eventList. Leagues past the tenth are
                                // not shown, so they cannot be toggled here.
                                for (item: EventBean in eventList) {
                                    if (item.select) {
                                        size++
                                    }
                                }
                                // With nothing selected, a toast asks for a league. Otherwise the
                                // skip button's click moves to the next page.
                                if (size == 0) {
                                    ToastUtils2.showToastString("请选择喜欢的联赛")
                                } else {
                                    (findViewById<RoundTextView>(R.id.tv_guide_skip)).performClick()
                                }
                            }
                        }
                        //第6页：选择篮球球队
                        5 -> {
                            // Basketball page: seven fixed chips, a square image, a "change" row
                            // and a confirm button.
                            mView = View.inflate(this, R.layout.guide_special_2, null)
                            val imgPhoto: ImageView = mView.findViewById<ImageView>(R.id.imgPhoto)
                            val chip1: RoundTextView = mView.findViewById<RoundTextView>(R.id.rvg1)
                            val chip2: RoundTextView = mView.findViewById<RoundTextView>(R.id.rvg2)
                            val chip3: RoundTextView = mView.findViewById<RoundTextView>(R.id.rvg3)
                            val chip4: RoundTextView = mView.findViewById<RoundTextView>(R.id.rvg4)
                            val chip5: RoundTextView = mView.findViewById<RoundTextView>(R.id.rvg5)
                            val chip6: RoundTextView = mView.findViewById<RoundTextView>(R.id.rvg6)
                            val chip7: RoundTextView = mView.findViewById<RoundTextView>(R.id.rvg7)
                            val llChange = mView.findViewById<LinearLayout>(R.id.llChange)
                            var img = mView.findViewById<ImageView>(R.id.imgChange)
                            // img is replaced by the view that rotateAnimate returns. The click
                            // then replays that view's animation.
                            img = CommonMethods.Companion.rotateAnimate(img)

                            // Draws a fresh random subset and, through sexXY, resets every
                            // refilled chip to unselected.
                            llChange.onClick {
                                img.startAnimation(img.animation)
                                initBasketBallData()
                            }

                            // Append order gives each chip its index, which initBasketBallData
                            // uses both for placement and for matching a chip to a team.
                            sportBasketBallViews.add(chip1)
                            sportBasketBallViews.add(chip2)
                            sportBasketBallViews.add(chip3)
                            sportBasketBallViews.add(chip4)
                            sportBasketBallViews.add(chip5)
                            sportBasketBallViews.add(chip6)
                            sportBasketBallViews.add(chip7)
                            // Every chip starts hidden. sexXY makes visible only those that
                            // receive a team, and each chip is single-line and capped at 70dp
                            // wide.
                            for (chipItem in sportBasketBallViews) {
                                chipItem.setVisibility(View.GONE)
                                chipItem.singleLine = true
                                chipItem.setMaxWidth(SizeUtils.dp2px(70f))
                            }
                            val selectChip = mView.findViewById<RoundTextView>(R.id.rvgSelect)
                            selectChip.onClick {
                                var size = 0
                                // Chips that were never filled keep a null tag, so they fail the
                                // == true check.
                                for (item in sportBasketBallViews) {
                                    // 未放置球队的标签没有状态，视为未选中
                                    if (item.getTag() == true) {
                                        size++
                                    }
                                }
                                if (size == 0) {
                                    ToastUtils2.showToastString("请选择喜欢的篮球球队")
                                } else {
                                    // Page 5 is never the last page when page 6 exists, so this
                                    // advances one page.
                                    tvGuideSkip.performClick()
                                }
                            }
                            // The basketball image is square (width by width), while the football
                            // one below uses width by height.
                            CommonMethods.Companion.setViewLayoutParams(imgPhoto, width, width)
                            // Fills the chips once when the page is built.
                            initBasketBallData()
                        }
                        //第7页：选择足球球队
                        6 -> {
                            // Football page: same chip setup as the basketball page, plus a pass
                            // button.
                            mView = View.inflate(this, R.layout.guide_special_3, null)
                            val imgPhoto: ImageView = mView.findViewById<ImageView>(R.id.imgPhoto)
                            val chip1: RoundTextView = mView.findViewById<RoundTextView>(R.id.rvg1)
                            val chip2: RoundTextView = mView.findViewById<RoundTextView>(R.id.rvg2)
                            val chip3: RoundTextView = mView.findViewById<RoundTextView>(R.id.rvg3)
                            val chip4: RoundTextView = mView.findViewById<RoundTextView>(R.id.rvg4)
                            val chip5: RoundTextView = mView.findViewById<RoundTextView>(R.id.rvg5)
                            val chip6: RoundTextView = mView.findViewById<RoundTextView>(R.id.rvg6)
                            val chip7: RoundTextView = mView.findViewById<RoundTextView>(R.id.rvg7)
                            val rvgPass: TextView = mView.findViewById<TextView>(R.id.rvgPass)
                            val selectText: TextView = mView.findViewById<TextView>(R.id.rvgSelect)
                            val llChange: LinearLayout = mView.findViewById<LinearLayout>(R.id.llChange)
                            var img: ImageView = mView.findViewById<ImageView>(R.id.imgChange)
                            sportFootBallViews.add(chip1)
                            sportFootBallViews.add(chip2)
                            sportFootBallViews.add(chip3)
                            sportFootBallViews.add(chip4)
                            sportFootBallViews.add(chip5)
                            sportFootBallViews.add(chip6)
                            sportFootBallViews.add(chip7)
                            for (chipItem in sportFootBallViews) {
                                chipItem.setVisibility(View.GONE)
                                chipItem.singleLine = true
                                chipItem.setMaxWidth(SizeUtils.dp2px(70f))
                            }
                            // The image uses the same width and height that initFootBallData uses
                            // for chip positions.
                            CommonMethods.Companion.setViewLayoutParams(imgPhoto, width, height)
                            img = CommonMethods.Companion.rotateAnimate(img)
                            llChange.onClick {
                                img.startAnimation(img.animation)
                                initFootBallData()
                            }
                            // Saves the flag and clicks skip. When page 6 is the last page, that
                            // click saves again and opens MainActivity through finishGuide.
                            rvgPass.onClick {
                                saveState()
                                tvGuideSkip.performClick()
                            }
                            // Collects the selected team ids from both sports, saves the flag,
                            // closes the guide and passes the ids on.
                            selectText.onClick {
                                var teamIds = ""
                                // A chip's index equals its content index, because chip i was
                                // filled from content i. Only filled chips can be tagged true, so
                                // get(i) stays in range.
                                for (i in 0..sportBasketBallViews.size - 1) {
                                    if (sportBasketBallViews.get(i).getTag() == true) {
                                        teamIds = teamIds + sportBasketBallContent.get(i).team_id + ","
                                    }
                                }
                                for (i in 0..sportFootBallViews.size - 1) {
                                    if (sportFootBallViews.get(i).getTag() == true) {
                                        teamIds = teamIds + sportFootBallContent.get(i).team_id + ","
                                    }
                                }
                                saveState()
                                //去掉最后一个","
                                if (teamIds.length > 0) {
                                    // Drops the trailing comma. For example, ids a and b from
                                    // basketball and c from football build "a,b,c," and end as
                                    // "a,b,c".
                                    teamIds = teamIds.substring(0, teamIds.length - 1)
                                }
                                AppLogger.getLogger().info("选择球队ids:" + teamIds)
                                // Leaves without finishGuide, so MainActivity is not started here.
                                // Navigation is left to MatchNavigator.
                                finish()
                                MatchNavigator.onTeamsSelected(teamIds)
                            }
                            // Fills the football chips once when the page is built.
                            initFootBallData()
                        }
                        else -> {
                            // Indexes above 6 get the league layout with no adapter and no click
                            // handlers.
                            mView = View.inflate(this@GuidePageActivity, R.layout.guide_special_1, null)
                        }
                    }
                }
                viewList.add(mView)
            }
            // Hands every built page to the banner in picture order.
            findViewById<BGABanner>(R.id.banner_guide_content).setData(viewList)
        }
    }

    /**
     * Holds the seven basketball chips in index order. It is filled when page 5 is built, before
     * initBasketBallData first runs.
     */
    private var sportBasketBallViews = ArrayList<RoundTextView>()
    /**
     * Copies all teams, then removes random entries until seven remain. For example, 12 teams lose
     * 5, while 7 or fewer are all kept and the loop never runs.
     */
    private fun initBasketBallData() {
        sportBasketBallContent.clear()
        sportBasketBallContent.addAll(sportBasketBall)
        AppLogger.getLogger().info("mSportBasketBall.size:" + sportBasketBall.size)
        while (sportBasketBallContent.size > 7 && sportBasketBall.size > 7) {

            // Each pick is drawn within the list's current size, so it always stays within bounds
            // as entries are removed.
            var index = Random().nextInt(sportBasketBallContent.size)
            sportBasketBallContent.removeAt(index)
        }
        AppLogger.getLogger().info("mSportBasketBallContent.size:" + sportBasketBallContent.size)
        // Each index has a fixed spot: 0 at top centre, 1 and 2 at a fifth in from each side, 3
        // and 4 on the middle edges, and 5 and 6 near the bottom. For width 732, chip 1 sits at
        // (146.4, 146.4) before sexXY's offsets.
        sportBasketBallContent.forEachIndexed { index, sportBean ->
            if (index < sportBasketBallContent.size) {
                // There are at most seven content entries and seven chips, so get(index) finds a
                // chip for each team.
                val mView = sportBasketBallViews.get(index)
                when (index) {
                    0 -> {
                        // A negative y lifts the top chip above the square image's origin. sexXY
                        // then adds iconWidth.
                        sexXY(mView, width.toFloat() / 2, (-iconSpaceTop / 2).toFloat(), sportBean.team_name, 0)
                    }
                    1 -> {
                        sexXY(mView, width.toFloat() / 5, width.toFloat() / 5, sportBean.team_name, 0)
                    }
                    2 -> {
                        sexXY(mView, (width * 4 / 5).toFloat(), width.toFloat() / 5, sportBean.team_name, 0)
                    }
                    3 -> {
                        sexXY(mView, 0F, width.toFloat() / 2, sportBean.team_name, 0)
                    }
                    4 -> {
                        sexXY(mView, width.toFloat(), width.toFloat() / 2, sportBean.team_name, 0)
                    }
                    5 -> {
                        sexXY(mView, (width * 2).toFloat() / 6, (width - iconSpaceTop / 2).toFloat(), sportBean.team_name, 0)
                    }
                    6 -> {
                        sexXY(mView, (width * 2).toFloat() / 3, (width - iconSpaceTop / 2).toFloat(), sportBean.team_name, 0)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private var sportFootBallViews = ArrayList<RoundTextView>()
    /**
     * Same random pick of seven as for basketball, but vertical spots scale with height and pass
     * 1, so sexXY uses the smaller football offset.
     */
    private fun initFootBallData() {
        sportFootBallContent.clear()
        sportFootBallContent.addAll(sportFootBall)
        AppLogger.getLogger().info("mSportFootBall.size:" + sportFootBall.size)
        while (sportFootBallContent.size > 7 && sportFootBall.size > 7) {

            var index = Random().nextInt(sportFootBallContent.size)
            sportFootBallContent.removeAt(index)
        }
        AppLogger.getLogger().info("mSportFootBallContent.size:" + sportFootBallContent.size)
        sportFootBallContent.forEachIndexed { index, sportBean ->
            if (index < sportFootBallContent.size) {
                val mView = sportFootBallViews.get(index)
                when (index) {
                    0 -> {
                        // The top football chip sits iconSpaceTop down, unlike the basketball top
                        // chip, which is lifted up.
                        sexXY(mView, width.toFloat() / 2, iconSpaceTop.toFloat(), sportBean.team_name, 1)
                    }
                    1 -> {
                        sexXY(mView, width.toFloat() / 5, height.toFloat() / 4, sportBean.team_name, 1)
                    }
                    2 -> {
                        sexXY(mView, (width * 4 / 5).toFloat(), height.toFloat() / 4, sportBean.team_name, 1)
                    }
                    3 -> {
                        sexXY(mView, 0F, height.toFloat() / 2, sportBean.team_name, 1)
                    }
                    4 -> {
                        sexXY(mView, width.toFloat(), height.toFloat() / 2, sportBean.team_name, 1)
                    }
                    5 -> {
                        sexXY(mView, (width * 2).toFloat() / 6, (height - iconSpaceTop).toFloat(), sportBean.team_name, 1)
                    }
                    6 -> {
                        sexXY(mView, (width * 2).toFloat() / 3, (height - iconSpaceTop).toFloat(), sportBean.team_name, 1)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Records completion for the current version, storing 1 under the version key in the
     * preference file named by the show-guide key.
     */
    private fun saveState() {
        //保存状态
        SPUtils.getInstance(getShowGuideKey()).put(getVersion(), 1)
    }

    /**
     * Shows a chip with the team name and centres it horizontally on x. measure(0, 0) measures it
     * unconstrained, so measuredWidth reflects the new text. Example: x = 366, measured width 150,
     * iconWidth 174 gives 366 - 75 + 174 = 465.
     */
    private fun sexXY(mView: View, x: Float, y: Float, text: String = "", football: Int) {
        val textChip = mView as RoundTextView
        textChip.visibility = View.VISIBLE
        textChip.setText(text)
        mView.measure(0, 0)
        textChip.translationX = x - textChip.measuredWidth / 2 + iconWidth
        // Basketball chips are shifted down by iconWidth, and football chips by only 10dp.
        if (football == 0) {
            textChip.translationY = y - iconSpaceTop / 2 + iconWidth
        } else {
            textChip.translationY = y - iconSpaceTop / 2 + SizeUtils.dp2px(10f)
        }
        // Each refill starts unselected. The new click listener replaces the old one, so toggles
        // never stack on a chip.
        textChip.setTag(false)
        changeState(textChip, textChip.getTag() as Boolean)
        // The tag is the selection flag read by the confirm buttons. Each tap flips it and
        // repaints the chip.
        mView.onClick {
            textChip.setTag(!(textChip.getTag() as Boolean))
            changeState(textChip, textChip.getTag() as Boolean)
        }
    }

    //改变标签状态
    private fun changeState(view: RoundTextView, select: Boolean) {
        // One stroke and text colour marks a selected chip and another marks an unselected one.
        // Both the border and the label change.
        if (select) {
            view.getDelegate().setStrokeColor(Color.parseColor("#E60012"))
            view.setTextColor(Color.parseColor("#E60012"));
        } else {
            view.getDelegate().setStrokeColor(Color.parseColor("#999999"))
            view.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Opens the main screen, then finishes this activity with any shared-element exit transition.
     */
    override fun finishGuide() {
        startActivity<MainActivity>()
        ActivityCompat.finishAfterTransition(this)
    }

    /**
     * Supplies the layout that holds stateView, content, the banner and the skip button.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun getLayoutRes(): Int {
        return R.layout.guide_picture_layout
    }

    /**
     * Binds one league per cell. Taps flip select on the bean itself, which is the state the
     * page-4 button counts.
     */
    class GuideSelectPramsAdapter(myList: MutableList<EventBean>) :
        BaseRecyclerAdapter<EventBean>(R.layout.guide_select_params, myList) {
        var index = 0;

        override fun convert(helper: MyBaseViewHolder, item: EventBean?) {
            if (item != null) {
                val mWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(120f)) / 2
                // The image height is a tenth of the screen height (half, then a fifth).
                helper.setViewLayout(R.id.imgPhoto, 0, ScreenUtils.getScreenHeight() / 2 / 5)
                helper.showPlaceholderImage(R.id.imgPhoto, item.event_logo)
                helper.view.findViewById<TextView>(R.id.tvName).setText(item.event_name)
                // State is reapplied on every bind, so a recycled holder shows its new bean's
                // selection and not the old one's.
                changeState(helper, item.select);
                helper.setViewClick {
                    item.select = !item.select;
                    AppLogger.getLogger().info("选择select:" + item.select)
                    changeState(helper, item.select);
                }
            }
        }

        /**
         * Swaps the check image to match the selection flag.
         */
        private fun changeState(holder: MyBaseViewHolder, select: Boolean) {
            if (select) {
                holder.setImageResource(R.id.imgSelect, R.drawable.guide_check)
            } else {
                holder.setImageResource(R.id.imgSelect, R.drawable.guide_un_check)
            }
        }

    }
}
