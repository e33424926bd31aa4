/*
 * Turns parsed sports beans into the row and cell models that list screens draw. handPlayCount
 * builds one column per box-score stat for two teams, filling each column through playCountInsert,
 * which splits a packed '^'-separated string per player. The handData functions each build one
 * flat list of MultiBean rows (OneTipItem headers, FourSortMulti rows, an optional RulerMulti) and
 * pass it to the fragment's handData in a single call. After that call, handDataSC also gives its
 * scroll callback a target position. The sport name from UserMethods.getSportName and the event
 * name decide team order, column sets and how rows are grouped under headers.
 */
package com.ralrilin.bhty.util

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.base.fragment.BaseEasyListFragment
import com.ralrilin.bhty.bean.BasketBallPlayerStatistics
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.FourSortBean
import com.ralrilin.bhty.bean.FourSortMulti
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.OneTipItem
import com.ralrilin.bhty.bean.PlayerRankBean
import com.ralrilin.bhty.bean.RankBean
import com.ralrilin.bhty.bean.RulerMulti
import com.ralrilin.bhty.bean.TextInfoBean
import com.ralrilin.bhty.config.Competition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Holds only companion functions and no instance state, so each call builds its lists from its
 * arguments alone.
 */
class DataHand {
    companion object{
        //处理球员数据
        fun handPlayCount(result: BasketBallPlayerStatistics, sportName:String,eventName:String):ArrayList<ArrayList<TextInfoBean>>{

            val dataList = ArrayList<ArrayList<TextInfoBean>>()
            // The 14 indexes 0..13 each become one column: index 0 holds names, and 1 to 13 each
            // hold one stat, matching the cases in playCountInsert.
            val size = 14
            for (i in 0 until size){
                val list = ArrayList<TextInfoBean>()
                // For football or CBA the home block comes first, otherwise the visiting block.
                // Each block is a title cell for the team followed by one cell per player row. The
                // !! means a null players_sort list throws NullPointerException here.
                if (sportName=="足球" || eventName=="CBA"){
                    // Title calls pass an empty list, so only the header cell for this column is
                    // added.
                    playCountInsert(result.schedule_info.home_team,list,i,ArrayList(),true)
                    playCountInsert("",list,i,result.home_players_sort!!)
                    playCountInsert(result.schedule_info.visiting_team,list,i,ArrayList(),true)
                    playCountInsert("",list,i,result.visiting_players_sort!!)
                }else{
                    playCountInsert(result.schedule_info.visiting_team,list,i,ArrayList(),true)
                    playCountInsert("",list,i,result.visiting_players_sort!!)
                    playCountInsert(result.schedule_info.home_team,list,i,ArrayList(),true)
                    playCountInsert("",list,i,result.home_players_sort!!)
                }
                // Column i ends up as [team A title, A players..., team B title, B players...], so
                // all 14 columns have the same length and line up row by row.
                dataList.add(list)
            }

            return dataList
        }

        /**
         * Appends cells for one column to mData. In title mode exactly one cell is added after the
         * when: the team name, flagged as a team title, at index 0, or the stat label otherwise.
         * An index outside 0..13 adds a title cell with empty text. In player mode one cell is
         * added per JSONArray: element 1 for index 0, and for other indexes a fixed field of
         * element 6 after splitting it with getData.
         */
        private fun playCountInsert(teamName: String, mData: ArrayList<TextInfoBean>, index: Int, data: ArrayList<JSONArray>,isTitle:Boolean = false) {
            var value = ""
            var isTeamTitle = false
            when(index){
                0->{
                    if (isTitle){
                        value = teamName
                        isTeamTitle = true
                    }else{
                        data.forEach {
                            // Player mode adds its cells inside the loop, and the isTitle check at
                            // the end keeps them from being added a second time.
                            value = it.getString(1)
                            mData.add(TextInfoBean(isTitle,false, value))
                        }
                    }

                }
                1->{
                    if (isTitle){
                        value = "得分"
                    }else{
                        data.forEach {
                            val kv = it.getString(6)
                            // Field numbers are not in column order: column 1 reads field 13,
                            // columns 2–5 read 6–9, 6–8 read 1–3, 9–10 read 10–11, 11–12 read 4–5
                            // and 13 reads 12. Field 0 is never shown. A packed string with 13 or
                            // fewer fields makes this index throw IndexOutOfBoundsException.
                            value = getData(kv)[13]
                            mData.add(TextInfoBean(isTitle,false,value))
                        }
                    }
                }
                2->{
                    if (isTitle){
                        value = "篮板"
                    }else{
                        data.forEach {
                            val kv = it.getString(6)
                            value = getData(kv)[6]
                            mData.add(TextInfoBean(isTitle,false,value))
                        }
                    }
                }
                3->{
                    if (isTitle){
                        value = "助攻"
                    }else{
                        data.forEach {
                            val kv = it.getString(6)
                            value = getData(kv)[7]
                            mData.add(TextInfoBean(isTitle,false,value))
                        }
                    }
                }
                4->{
                    if (isTitle){
                        value = "抢断"
                    }else{
                        data.forEach {
                            val kv = it.getString(6)
                            value = getData(kv)[8]
                            mData.add(TextInfoBean(isTitle,false,value))
                        }
                    }
                }
                5->{
                    if (isTitle){
                        value = "盖帽"
                    }else{
                        data.forEach {
                            val kv = it.getString(6)
                            value = getData(kv)[9]
                            mData.add(TextInfoBean(isTitle,false,value))
                        }
                    }
                }
                6->{
                    if (isTitle){
                        value = "投篮"
                    }else{
                        data.forEach {
                            val kv = it.getString(6)
                            value = getData(kv)[1]
                            mData.add(TextInfoBean(isTitle,false,value))
                        }
                    }
                }
                7->{
                    if (isTitle){
                        value = "三分"
                    }else{
                        data.forEach {
                            val kv = it.getString(6)
                            value = getData(kv)[2]
                            mData.add(TextInfoBean(isTitle,false,value))
                        }
                    }
                }
                8->{
                    if (isTitle){
                        value = "罚球"
                    }else{
                        data.forEach {
                            val kv = it.getString(6)
                            value = getData(kv)[3]
                            mData.add(TextInfoBean(isTitle,false,value))
                        }
                    }
                }
                9->{
                    if (isTitle){
                        value = "失误"
                    }else{
                        data.forEach {
                            val kv = it.getString(6)
                            value = getData(kv)[10]
                            mData.add(TextInfoBean(isTitle,false,value))
                        }
                    }
                }
                10->{
                    if (isTitle){
                        value = "犯规"
                    }else{
                        data.forEach {
                            val kv = it.getString(6)
                            value = getData(kv)[11]
                            mData.add(TextInfoBean(isTitle,false,value))
                        }
                    }
                }
                11->{
                    if (isTitle){
                        value = "前板"
                    }else{
                        data.forEach {
                            val kv = it.getString(6)
                            value = getData(kv)[4]
                            mData.add(TextInfoBean(isTitle,false,value))
                        }
                    }
                }
                12->{
                    if (isTitle){
                        value = "后板"
                    }else{
                        data.forEach {
                            val kv = it.getString(6)
                            value = getData(kv)[5]
                            mData.add(TextInfoBean(isTitle,false,value))
                        }
                    }
                }
                13->{
                    if (isTitle){
                        value = "+/-"
                    }else{
                        data.forEach {
                            val kv = it.getString(6)
                            value = getData(kv)[12]
                            mData.add(TextInfoBean(isTitle,false,value))
                        }
                    }
                }
            }
            // Runs only in title mode and uses the value chosen in the when. isTeamTitle is true
            // only for index 0.
            if (isTitle){
                mData.add(TextInfoBean(isTitle,isTeamTitle,value))
            }
        }

        /**
         * Splits on the literal '^' (the String overload, not a regex) and keeps empty fields:
         * "a^^b" gives ["a", "", "b"], and an empty string gives [""], so any index past 0 throws.
         */
        fun getData(str: String): List<String> {
            val split = str.split("^")
            return split
        }

        //处理球员排行
        fun handDataQYB(result: PlayerRankBean, frg: BaseEasyListFragment<MultiBean>,sportId:String) {
            val dataList: ArrayList<MultiBean>  = ArrayList()
            val photoPanDuan: HashMap<Int,Boolean> = HashMap()
            val hasPhoto: HashMap<Int,Boolean> = HashMap()
            val aa: ArrayList<FourSortBean> = ArrayList()
            // The first pass builds the header row, with one title cell per c_names entry holding
            // its name. An entry counts as a photo column when its 'photo' key is non-null.
            // photoPanDuan records this per index, and it decides which constructor is used.
            result.c_names.forEachIndexed { index, value ->
                photoPanDuan[index] = value.getString("photo")!=null
                if (photoPanDuan[index]!!){
                    val renyuanBean = FourSortBean("",true,value.getString("name"),"",ArrayList(),false,photoPanDuan[index]!!,0,0,false,false)
                    renyuanBean.haveLeftMenu = true
                    aa.add(renyuanBean)
                }else{
                    val renyuanBean = FourSortBean("",true,value.getString("name"),"",ArrayList(),false,photoPanDuan[index]!!)
                    renyuanBean.haveLeftMenu = true
                    aa.add(renyuanBean)
                }
            }
            // The header cells are wrapped as the list of one parent FourSortBean, which becomes
            // the first entry of dataList.
            val renyuan: FourSortBean = FourSortBean()
            renyuan.list = aa
            renyuan.haveLeftMenu = true
            val rankBean = FourSortMulti(renyuan)
            dataList.add(rankBean)
            val c_values = result.c_values
            // With null c_values, only the header row is sent to the fragment.
            c_values?.let {
                for (i in 0..c_values.size-1){
                    val item = c_values[i]
                    val itemFS = ArrayList<FourSortBean>()
                    for (j in result.c_names.indices) {
                        // Each column's 'code' value is the key into the row object. A column
                        // whose code is null adds no cell, so that row ends up shorter than the
                        // header.
                        val namei = result.c_names[j].getString("code")
                        namei?.let { name->
                            var field = item.getString(name)
                            // TextUtils.isEmpty is true for null as well as "", so a missing key
                            // becomes an empty cell rather than null.
                            if (TextUtils.isEmpty(field)){
                                field = ""
                            }
                            if (result.c_names[j].getString("photo")!=null){
                                // The column's 'photo' value is itself a key, and the image URL is
                                // read from the row under that key. For example, a column with
                                // photo "logo" takes the row's "logo" field.
                                var url = item.getString(result.c_names[j].getString("photo"))
                                if (TextUtils.isEmpty(url)){
                                    url = ""
                                }
                                val field1FS = FourSortBean("",false,field,url)
                                field1FS.hasZeroSize = true
                                itemFS.add(field1FS)
                            }else{
                                val field1FS = FourSortBean("",false,field,"")
                                itemFS.add(field1FS)
                            }
                        }

                    }
                    val itemF = FourSortBean()
                    itemF.list = itemFS
                    itemF.haveLeftMenu = true
                    dataList.add(FourSortMulti(itemF))
                }
            }
            // The whole list, header first and then one row per c_values entry, is handed over in
            // one call.
            frg.handData(dataList)
        }

        //处理赛程
        fun handDataSC(result: ArrayList<EventBean>, frg: BaseEasyListFragment<MultiBean>, sportId:String,seasonStr:String,eventName:String,isRecent:Boolean = false,scroll:((Int)->Unit)?=null){
            // Builds the schedule list and tracks selectPosition, the dataList index of the entry
            // closest to today, which is used for scrolling when isRecent. A sport name other than
            // 篮球 or 足球 adds nothing, so an empty list is sent and selectPosition stays -1.
            val dataList: ArrayList<MultiBean> = ArrayList()
            val sportName = UserMethods.getSportName(sportId)
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            var currentDateTime = ""
            //条目跳转逻辑
            var selectPosition = -1
            // Starts at Long.MAX_VALUE so the first gap always wins. Later gaps must be strictly
            // smaller, so on a tie the earlier entry keeps the position.
            var closestGap = Long.MAX_VALUE
            when(sportName){
                "篮球"->{
                    result.forEach { item->
                        AppLogger.getLogger().info("bean.trueState:${item.trueState}")
                        // A date header is added whenever an item's date differs from the previous
                        // item's, so items must arrive grouped by date; an unsorted list repeats
                        // headers.
                        if (item.schedule_date!=currentDateTime){
                            currentDateTime = item.schedule_date
                            //条目跳转逻辑start
                            val today = sdf.parse(sdf.format(Date())).time
                            // Parsing with "yyyy-MM-dd" gives local midnight, and a value in
                            // another format throws ParseException. Today's header differs
                            // from today's midnight by 0 ms.
                            val day = sdf.parse(currentDateTime).time
                            val gap = abs(today - day)
                            if (gap<closestGap){
                                AppLogger.getLogger().info("cz1<cz=$gap<$closestGap")
                                // The position is taken before the header is added, so it points
                                // at the header itself. Example: headers for yesterday and
                                // tomorrow both have a gap of 86,400,000 ms, and the first one
                                // seen keeps the position.
                                selectPosition = dataList.size
                                closestGap = gap
                            }
                            //条目跳转逻辑end
                            dataList.add(OneTipItem(currentDateTime))
                        }
                        var liansai = ""
                        // The checks run in order, so a title containing both 季后赛 and 总决赛 yields
                        // 季后赛. A title matching none of them defaults to 常规赛.
                        when {
                            item.schedule_title.contains("季前赛") -> {
                                liansai = "季前赛"
                            }
                            item.schedule_title.contains("季后赛") -> {
                                liansai = "季后赛"
                            }
                            item.schedule_title.contains("总决赛") -> {
                                liansai = "总决赛"
                            }
                            item.schedule_title.contains("常规赛") -> {
                                liansai = "常规赛"
                            }
                            else -> {
                                liansai = "常规赛"
                            }
                        }
                        val liansai01 = liansai
                        var kandui = ""
                        var kadfguiLogo = ""
                        var zhudui = ""
                        var zhduiLogo = ""
                        var kanDView = ""
                        var zhuDView = ""
                        var bifen = ""
                        // In this branch sportName is 篮球, so only eventName decides. For CBA the
                        // first team slot holds the home team labelled 主队, and the score reads
                        // home-visiting. Otherwise the visiting team comes first labelled 客队, and
                        // the score reads visiting-home. With home 98 and visiting 90, CBA shows
                        // "98-90" and other events show "90-98".
                        if (eventName!="CBA" && sportName!="足球"){
                            kandui = item.visiting_team
                            kadfguiLogo = item.visiting_team_logo
                            zhudui = item.home_team
                            zhduiLogo = item.home_team_logo
                            kanDView = "客队"
                            bifen = item.visiting_score+"-"+item.home_score
                            zhuDView = "主队"
                        }else{
                            zhudui = item.visiting_team
                            zhduiLogo = item.visiting_team_logo
                            kandui = item.home_team
                            kadfguiLogo = item.home_team_logo
                            kanDView = "主队"
                            bifen = item.home_score+"-"+item.visiting_score
                            zhuDView = "客队"
                        }
                        // Each row has five cells in order: stage, first team, score, second team
                        // and time. Only the two team cells carry logos.
                        val bean = FourSortMulti(FourSortBean("",false,"","",arrayListOf(FourSortBean("赛事",false,liansai01,"",ArrayList(),false,false),FourSortBean(kanDView,false,kandui,kadfguiLogo,
                            ArrayList(),false,true,0,0,true,false), FourSortBean("比分",false,bifen,"",ArrayList(),false,false), FourSortBean(zhuDView,false,zhudui,zhduiLogo,ArrayList(),false,true), FourSortBean("时间",false,item.schedule_date_hi,item.schedule_date_hi,ArrayList(),false,false))))
                        dataList.add(bean)
                    }
                }
                "足球"->{
                    val dataList2 = ArrayList<MultiBean>()
                    // Sorting happens only when the first item's round is not "0", and it reorders
                    // the caller's list in place. compareBy puts a null key first, so rounds that
                    // are not integers sort ahead of numbered ones.
                    if (result.isNotEmpty() && result[0].round!="0"){
                        if (result.size>1) {
                            //按轮次排序
                            result.sortWith(compareBy<EventBean> { it.round?.toIntOrNull() })
                        }
                    }
                    result.forEach { item->
                        //条目跳转逻辑start
                        val today = sdf.parse(sdf.format(Date())).time
                        val day = sdf.parse(item.schedule_date).time
                        val gap = abs(today - day)
                        if (gap<closestGap){
                            // The position is read before any header for this item is added below.
                            // When a new header is inserted, the position lands on that header;
                            // otherwise it lands on the match row.
                            selectPosition = dataList.size
                            closestGap = gap
                        }
                        //条目跳转逻辑end
                        var riqi = item.schedule_date
                        var shijian = item.schedule_date_hi
                        val zhudui = item.home_team
                        val zhduiLogo = item.home_team_logo
                        val bifen = item.home_score+"-"+item.visiting_score
                        val kandui = item.visiting_team
                        val kadfguiLogo = item.visiting_team_logo
                        val bean = FourSortMulti(FourSortBean("", false, "", "", arrayListOf(FourSortBean("日期",false,riqi,"",ArrayList(),false,true,0,0,false,false),FourSortBean("时间",false,shijian,"",ArrayList(),false,false), FourSortBean("主队",false,zhudui, zhduiLogo,ArrayList(),false,true,0,0,true,false), FourSortBean("比分",false,bifen,"",ArrayList(),false,false), FourSortBean("客队",false,kandui, kadfguiLogo,ArrayList(),false,true))))
                        // Rows are grouped by round when round is not "0" (round "3" gives the
                        // header 第3轮) and by group_name otherwise. currentDateTime holds the last
                        // round or group seen, so a header appears only when that value changes.
                        // An empty group_name still updates currentDateTime but adds no header.
                        if (item.round!="0"){
                            if (item.round != currentDateTime) {
                                currentDateTime = item.round!!
                                dataList.add(OneTipItem("第${currentDateTime}轮"))
                            }
                        } else {
                            if (item.group_name != currentDateTime) {
                                currentDateTime = item.group_name!!
                                if (!TextUtils.isEmpty(currentDateTime)) {
                                    dataList.add(OneTipItem(currentDateTime))
                                }
                            }
                        }
                        dataList.add(bean)

                    }
                }
            }

            // handData runs before the scroll callback, so the position passed refers to the list
            // just sent.
            frg.handData(dataList)

            // Only a recent season scrolls to the entry closest to today; otherwise the callback
            // gets 0. With an empty result, selectPosition is still -1 and is passed on as it is.
            if (isRecent){
                AppLogger.getLogger().info("跳转$selectPosition")
                scroll?.let { it(selectPosition) }
                AppLogger.getLogger().info("总的个数:${dataList.size}")
            }else{
                AppLogger.getLogger().info("不是最新赛季")
                scroll?.let { it(0) }
            }
        }


        fun handDataRank(result: ArrayList<RankBean>, frg: BaseEasyListFragment<MultiBean>, sportId:String,mType:String,eventName:String){
            val dataList: ArrayList<MultiBean> = ArrayList()
            val dataList1: ArrayList<MultiBean> = ArrayList()
            val dataList2: ArrayList<MultiBean> = ArrayList()
            val sportName = UserMethods.getSportName(sportId)
            // Groups are drawn only when mType matches the RANK or JFB content and result is
            // non-empty. Each outer RankBean supplies a group_name header and its data rows, and
            // the sport decides the column set.
            if ((mType== Competition.RANK.content || mType== Competition.JFB.content) &&result.isNotEmpty()){
                if (sportName=="足球") {
                    result.forEach {
                        val list = ArrayList<RankBean>()
                        // The header is added before the helper runs, and that header is what
                        // handDataFootballRank's search for a OneTipItem finds.
                        dataList.add(OneTipItem(it.group_name))
                        it.data.forEach { it1 ->
                            list.add(it1)
                        }
                        handDataFootballRank(list, dataList)
                    }
                }else{
                    result.forEach {
                        val list = ArrayList<RankBean>()
                        dataList.add(OneTipItem(it.group_name))
                        it.data.forEach {it1->
                            list.add(it1)
                        }
                        handDataBasketBallRank(list, dataList)
                    }
                }
            }
            // The rules block from TestData.getRuler is appended whenever its title is non-empty,
            // whatever mType is, so it can be the only entry sent.
            val rulerBean = TestData.getRuler(eventName)
            if (!TextUtils.isEmpty(rulerBean.title)){
                val rulerMulti = RulerMulti(rulerBean)
                dataList.add(rulerMulti)
            }
            frg.handData(dataList)
        }

        //处理篮球积分数据
        private fun handDataBasketBallRank(list: ArrayList<RankBean>, dataList: ArrayList<MultiBean>) {
            for ((index,value) in list.withIndex()){
                // Rows 0–2 get one colour value, rows 3–4 another, and the rest 0; toInt keeps the
                // low 32 bits of the long literal. Example: the fifth team has index 4 and takes
                // the second value. Only the rank cell receives it, as the eighth constructor
                // argument.
                val color = if (index<=2) 0xFFE60012.toInt() else if (index<=4) 0xFFFBA628.toInt() else 0
                val win_per = value.win_percentage
                val tuijinshu = value.streaks
                // Each row has seven cells: rank, team, wins, losses, win percentage, games back
                // and streak. Every cell carries team_logo, and only the team cell sets the
                // seventh argument to true.
                val bean = FourSortMulti(FourSortBean("",false,"","", arrayListOf(FourSortBean("排名",false,value.rank,value.team_logo,ArrayList(),false,false,color),
                    FourSortBean("球队",false,value.team_name,value.team_logo,ArrayList(),false,true),
                    FourSortBean("胜负",false,value.win,value.team_logo,ArrayList(),false,false),
                    FourSortBean("负",false,value.lose,value.team_logo,ArrayList(),false,false),
                    FourSortBean("胜率",false,win_per,value.team_logo,ArrayList(),false,false),
                    FourSortBean("胜差",false,value.game_back,value.team_logo,ArrayList(),false,false),
                    FourSortBean("近况",false,tuijinshu,value.team_logo,ArrayList(),false,false))))
                dataList.add(bean)
            }
        }

        //处理足球积分数据
        private fun handDataFootballRank(list: ArrayList<RankBean>, dataList: ArrayList<MultiBean>) {
            //存在分组标题时前三名不着色
            var stageTag = false
            // Scans the whole output list, earlier groups included, so a OneTipItem anywhere turns
            // stageTag on. When called from handDataRank a header has just been added, so stageTag
            // is true and every colour is 0.
            dataList.forEach {
                if (it is OneTipItem) {
                    stageTag = true
                }
            }
            for ((index,item) in list.withIndex()) {
                // Here the colour goes in the ninth argument of every cell in the row, unlike the
                // basketball table, which sets only the rank cell's eighth argument.
                val color = if (index<=2 && !stageTag) 0xFFE60012.toInt() else 0
                // Each row has eight cells: rank, team, matches, 胜, 负, 平 taken from item.all,
                // goals as goal/lose_goal, and points. For example, "20" and "8" give "20/8". The
                // 胜 to 进/失球 cells carry no logo.
                val bean = FourSortMulti(FourSortBean("", false, "", "", arrayListOf(
                    FourSortBean("排名", false, item.rank,
                        item.team_logo, ArrayList(), false, false, 0, color),
                    FourSortBean("球队", false, item.team_name,
                        item.team_logo, ArrayList(), false, true, 0, color),
                    FourSortBean("场次", false, item.count,
                        item.team_logo, ArrayList(), false, false, 0, color),
                    FourSortBean("胜", false, item.win,
                        "", ArrayList(), false, false, 0, color),
                    FourSortBean("负", false, item.lose,
                        "", ArrayList(), false, false, 0, color),
                    FourSortBean("平", false, item.all,
                        "", ArrayList(), false, false, 0, color),
                    FourSortBean("进/失球", false, item.goal+"/"+item.lose_goal,
                        "", ArrayList(), false, false, 0, color),
                    FourSortBean("积分", false, item.integral,
                        item.team_logo, ArrayList(), false, false, 0, color))))
                dataList.add(bean)
            }
        }
    }
}
