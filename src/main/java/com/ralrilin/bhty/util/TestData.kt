/*
 * Builds fixed sample data for the app's screens: a pool of image addresses with a random picker,
 * two lineup lists of PeopleBean, table layouts made of nested FourSortBean cells, short option
 * lists for categories, times, sexes, teams and channels, and per-league rule texts. Every member
 * sits in the companion object, so callers reach them as TestData.name without creating an
 * instance. Each builder function creates new lists and beans on every call, so a caller may
 * change what it gets back without affecting later calls. The pics list is the one piece of shared
 * state, and getRandomPic reads it. getDataRankTop2 is the only builder that depends on other
 * code: it asks UserMethods to turn ids into names before it chooses a column layout.
 */
package com.ralrilin.bhty.util

import com.ralrilin.bhty.bean.ChannelBean
import com.ralrilin.bhty.bean.FourSortBean
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.PeopleBean
import com.ralrilin.bhty.bean.RulerBean
import com.ralrilin.bhty.bean.SelectTimeBean
import com.ralrilin.bhty.bean.SexBean
import com.ralrilin.bhty.bean.SortBean
import com.ralrilin.bhty.bean.TeamBean
import java.util.Arrays
import java.util.Random

/**
 * Holds no instance state; the class only hosts its companion members.
 */
class TestData {
    /**
     * Members declared here behave like static members: Kotlin code reaches them as TestData.name,
     * while Java code goes through TestData.Companion unless they are annotated.
     */
    companion object {
        /**
         * The image addresses are immutable vals shared by reference. animitePic3 is also used
         * directly as the picture of the door entry in both lineup lists, so changing it changes
         * those entries as well as the random pool.
         */
        val animitePic1 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1531130830956&di=a3b4e1681b030a226f8f6e76557ba40d&imgtype=0&src=http%3A%2F%2Fh.hiphotos.baidu.com%2Fzhidao%2Fpic%2Fitem%2Ff636afc379310a55c4ad96edb14543a982261019.jpg"

        val animitePic2 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1531130811988&di=5f24bfc4477e499d346ff8d7927d3b1d&imgtype=0&src=http%3A%2F%2Fimg3.100bt.com%2Fupload%2Fttq%2F20121007%2F1349601205458.jpg"

        val animitePic3 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1531130971613&di=9afdb1a092410c53e647b2694ecdbf82&imgtype=0&src=http%3A%2F%2Fhiphotos.baidu.com%2Fretsamelpmip%2Fpic%2Fitem%2F6f6626d1b07078eda8ec9a35.jpg"

        val animitePic4 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1531131004032&di=642c4695582b052ee2bed519f4799d56&imgtype=0&src=http%3A%2F%2Fimg5.duitang.com%2Fuploads%2Fblog%2F201408%2F16%2F20140816145448_5Zu8a.jpeg"

        val animitePic5 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1531725736&di=ce54de9384b5961f2b3e1c13820f16c6&imgtype=jpg&er=1&src=http%3A%2F%2Fimage.cnpp.cn%2Fupload%2Fimages%2F20161124%2F1479970440_15608_7.jpg"

        val animitePic6 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=970197004,2499907719&fm=27&gp=0.jpg"

        val animitePic7 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1531132415222&di=6ac281e14c8994d02e4260d5379aa12b&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fforum%2Fw%3D580%2Fsign%3Dfd65a01966061d957d4637304bf40a5d%2F0c654310b912c8fc97aa2fecf4039245d78821a0.jpg"

        val animitePic8 = "https://ss2.baidu.com/6ONYsjip0QIZ8tyhnq/it/u=2491804454,3597872683&fm=170&s=F8D005C6670227551854AC0A030040D3&w=444&h=315&img.GIF"

        val animitePic9 = "https://ss1.baidu.com/6ONXsjip0QIZ8tyhnq/it/u=2058705913,2206896713&fm=170&s=E8EAB645803B8C3FB048018A0300F090&w=400&h=225&img.GIF"

        val animitePic10 = "https://ss0.baidu.com/6ONWsjip0QIZ8tyhnq/it/u=3891609957,102612496&fm=170&s=F0ABF158CA1207CC392C680A0300C0D6&w=406&h=315&img.GIF"

        val animitePic11 = "https://i2.hoopchina.com.cn/blogfile/201704/04/BbsImg149125951387039_720x480.jpg?x-oss-process=image/resize,w_800/format,webp"

        val animitePic12 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538816774&di=e989a838b25dfdc4e49d1efb9a1b133e&imgtype=jpg&er=1&src=http%3A%2F%2Fi2.hdslb.com%2Fbfs%2Farchive%2F4cb0409045da832ce752414f571691e0a8465f20.jpg"

        /**
         * This is the last of the thirteen addresses collected into pics, sitting at index 12.
         */
        val animitePic14 = "http://imgsrc.baidu.com/forum/w%3D580/sign=d83d49ba7b8b4710ce2ffdc4f3cfc3b2/d2d239d02f2eb938f9cccb69dc628535e4dd6fba.jpg"


        /**
         * A var holding the fixed-size list that Arrays.asList returns. Elements may be replaced
         * with set, but add or remove throw UnsupportedOperationException. Reassigning the var
         * changes what getRandomPic draws from on its next call. With the thirteen addresses
         * listed, valid indices run from 0 to 12.
         */
        var pics = Arrays.asList(animitePic1, animitePic2, animitePic3, animitePic4, animitePic5, animitePic6, animitePic7, animitePic8,
                animitePic9, animitePic10, animitePic11, animitePic12, animitePic14)

        /**
         * Picks one address uniformly from pics. nextInt(pics.size) returns a value from 0 up to
         * size minus one, so with 13 entries it draws an index from 0 to 12 and never goes past
         * the end. If pics were reassigned to an empty list, nextInt(0) would throw
         * IllegalArgumentException.
         */
        fun getRandomPic(): String {
            // A new Random is created on each call with a seed chosen by the runtime, so two runs
            // do not repeat the same sequence of pictures.
            val random = Random()
            return pics[random.nextInt(pics.size)]
        }


        /**
         * Returns six PeopleBean entries, all with top set to true. The first is the door entry,
         * which carries a name and a picture but no count or list. The other five are groups, and
         * each one carries a count and a list of child beans. The groups hold 3, 1, 2, 3 and 2
         * children, eleven in all.
         */
        fun getPeopleList() = arrayListOf<PeopleBean>().apply {
            // The door entry is filled in through property assignment inside apply. Its count and
            // list keep whatever values PeopleBean's no-argument constructor gives them.
            this.add(PeopleBean().apply {
                this.door = true
                this.top = true
                this.name = "守门员1"
                // This is the same string the door entry of getPeopleList1 uses.
                this.pic = animitePic3
            })


            // Each group is a fresh PeopleBean set up with apply. Its children come from the
            // three-argument constructor with 0, false and a name, so the name is the only
            // argument that varies between children.
            this.add(PeopleBean().apply {
                this.door = false
                this.top = true
                this.count = 3
                this.list = arrayListOf(
                        PeopleBean(0, false, "呵呵哒"),
                        PeopleBean(0, false, "呵呵哒"),
                        PeopleBean(0, false, "呵呵哒")
                )
            })

            this.add(PeopleBean().apply {
                this.door = false
                this.top = true
                this.count = 1
                this.list = arrayListOf(
                        PeopleBean(0, false, "呵呵哒"))
            })

            this.add(PeopleBean().apply {
                this.door = false
                this.top = true
                this.count = 2
                this.list = arrayListOf(
                        PeopleBean(0, false, "呵呵哒"),
                        PeopleBean(0, false, "呵呵哒")
                )
            })

            this.add(PeopleBean().apply {
                this.door = false
                this.top = true
                this.count = 4
                this.list = arrayListOf(
                        PeopleBean(0, false, "呵呵哒"),
                        PeopleBean(0, false, "呵呵哒"),
                        PeopleBean(0, false, "呵呵哒")
                )
            })

            // This last group matches the shape of the earlier ones and differs from them only in
            // the name given to its children.
            this.add(PeopleBean().apply {
                this.door = false
                this.top = true
                this.count = 2
                this.list = arrayListOf(
                        PeopleBean(0, false, "么么哒"),
                        PeopleBean(0, false, "么么哒")
                )
            })

        }


        /**
         * Builds the same shape as getPeopleList for the other side: a door entry first, then six
         * groups instead of five. The groups hold 3, 1, 2, 2, 2 and 2 children, twelve in all, and
         * every child has the same name. The two lists are built separately, so editing one leaves
         * the other unchanged.
         */
        fun getPeopleList1() = arrayListOf<PeopleBean>().apply {
            this.add(PeopleBean().apply {
                this.door = true
                this.top = true
                // Apart from its name, this door entry matches the one in getPeopleList, including
                // the shared picture.
                this.name = "对手守门员1"
                this.pic = animitePic3
            })


            this.add(PeopleBean().apply {
                this.door = false
                this.top = true
                this.count = 3
                this.list = arrayListOf(
                        PeopleBean(0, false, "么么哒"),
                        PeopleBean(0, false, "么么哒"),
                        PeopleBean(0, false, "么么哒")
                )
            })

            this.add(PeopleBean().apply {
                this.door = false
                this.top = true
                this.count = 1
                this.list = arrayListOf(
                        PeopleBean(0, false, "么么哒"))
            })

            this.add(PeopleBean().apply {
                this.door = false
                this.top = true
                this.count = 2
                this.list = arrayListOf(
                        PeopleBean(0, false, "么么哒"),
                        PeopleBean(0, false, "么么哒")
                )
            })

            this.add(PeopleBean().apply {
                this.door = false
                this.top = true
                this.count = 2
                this.list = arrayListOf(
                        PeopleBean(0, false, "么么哒"),
                        PeopleBean(0, false, "么么哒")
                )
            })

            this.add(PeopleBean().apply {
                this.door = false
                this.top = true
                this.count = 2
                this.list = arrayListOf(
                        PeopleBean(0, false, "么么哒"),
                        PeopleBean(0, false, "么么哒")
                )
            })

            this.add(PeopleBean().apply {
                this.door = false
                this.top = true
                this.count = 2
                this.list = arrayListOf(
                        PeopleBean(0, false, "么么哒"),
                        PeopleBean(0, false, "么么哒")
                )
            })

        }

        fun getMatchDetailData(): ArrayList<MultiBean> {
            return arrayListOf<MultiBean>().apply {

            }
        }

        fun getTestMatchData(): ArrayList<MultiBean> {
            return arrayListOf<MultiBean>().apply {

            }
        }

        /**
         * Returns three FourSortBean rows. The first is a header row, with true as the second
         * argument, wrapping five child cells. The second is a standalone row with an empty child
         * list and true as its sixth argument. The third is a body row, with false as the second
         * argument, wrapping four child cells. Cells built with only four arguments rely on
         * FourSortBean's defaults for the remaining parameters. The header's second cell and the
         * body's third cell are the ones built with the seventh argument set to true.
         */
        fun getTestHomeData() = arrayListOf<FourSortBean>().apply {
            this.add(
                    FourSortBean("", true, "", "", arrayListOf(
                            FourSortBean("", false, "测试1", ""),
                            FourSortBean("", false, "测试1", "", ArrayList(), false, true),
                            FourSortBean("", false, "测试1", ""),
                            FourSortBean("", false, "测试1", ""),
                            FourSortBean("", false, "测试1", "")
                    ))
            )
            // Uses the six-argument form, passing an empty ArrayList as the children and true as
            // the sixth flag. getTestHomeData1 builds its middle row in exactly the same way.
            this.add(FourSortBean("", false, "西部半决赛", "", ArrayList(), true))
            this.add(
                    FourSortBean("", false, "", "", arrayListOf(
                            FourSortBean("", false, "梅西", "", ArrayList(), false, false, 0xFFE60012.toInt()),
                            FourSortBean("", false, "梅西", "", ArrayList(), false, false, 0xFFE60012.toInt()),
                            FourSortBean("", false, "测试1", "", ArrayList(), false, true),
                            FourSortBean("", false, "测试1", "")
                    ))
            )

        }

        /**
         * Builds one header bean with seven column cells, in this order: rank, team, wins, losses,
         * win rate, games behind and recent form. Only the team column is built with the seventh
         * argument set to true. getTestHomeData1 builds an identical header inline, so column
         * changes made here do not carry over to it.
         */
        fun getDataRankTop(): FourSortBean = FourSortBean("", true, "", "", arrayListOf(
                FourSortBean("", false, "排名", ""),
                FourSortBean("", false, "球队", "", ArrayList(), false, true),
                FourSortBean("", false, "胜", ""),
                FourSortBean("", false, "负", ""),
                FourSortBean("", false, "胜率", ""),
                FourSortBean("", false, "胜差", ""),
                FourSortBean("", false, "近况", "")
        ))

        /**
         * Builds eight columns: rank, team, matches played, wins, losses, draws, goals
         * scored/conceded and points. Compared with getDataRankTop, it adds matches played, draws,
         * goals and points, and it drops win rate, games behind and recent form. Again, only the
         * team column takes the seventh argument as true.
         */
        fun getDataRankTop1(): FourSortBean = FourSortBean("", true, "", "", arrayListOf(
                FourSortBean("", false, "排名", ""),
                FourSortBean("", false, "球队", "", ArrayList(), false, true),
                FourSortBean("", false, "场次", ""),
                FourSortBean("", false, "胜", ""),
                FourSortBean("", false, "负", ""),
                FourSortBean("", false, "平", ""),
                FourSortBean("", false, "进/失球", ""),
                FourSortBean("", false, "积分", "")
        ))

        /**
         * Chooses a five-column header for a match list, based on sport name and event name.
         * Basketball gives event, team, score, team, time, with the home team first only for CBA.
         * Football gives date, time, home, score, away, with the date column also flagged. Any
         * other sport name takes the last branch, which matches the non-CBA basketball layout.
         * Example: a basketball sport whose event resolves to NBA gives event, away, score, home,
         * time.
         */
        fun getDataRankTop2(eventId: String, sportId: String): FourSortBean {
            // Both ids are resolved through UserMethods on every call, before the layout is
            // chosen.
            val sportName = UserMethods.getSportName(sportId)
            // Only the basketball branch reads eventName; for football and all other sports the
            // event plays no part in the layout.
            val eventName = UserMethods.getEventName(sportId, eventId)

            // The branches compare strings for exact equality against the Chinese names for
            // basketball and football. A name that differs in any way, even by whitespace, drops
            // to the else branch.
            return when (sportName) {
                "篮球" -> when {
                    // CBA puts the home team before the away team
                    eventName == "CBA" || sportName == "足球" -> FourSortBean("", true, "", "", arrayListOf(
                            FourSortBean("", false, "赛事", ""),
                            FourSortBean("", false, "主队", "", ArrayList(), false, true),
                            FourSortBean("", false, "比分", ""),
                            FourSortBean("", false, "客队", "", ArrayList(), false, true),
                            FourSortBean("", false, "时间", "")
                    ))
                    else ->
                        FourSortBean("", true, "", "", arrayListOf(
                                FourSortBean("", false, "赛事", ""),
                                FourSortBean("", false, "客队", "", ArrayList(), false, true),
                                FourSortBean("", false, "比分", ""),
                                FourSortBean("", false, "主队", "", ArrayList(), false, true),
                                FourSortBean("", false, "时间", "")
                        ))
                }
                "足球" -> FourSortBean("", true, "", "", arrayListOf(
                        FourSortBean("", false, "日期", "", ArrayList(), false, true),
                        FourSortBean("", false, "时间", ""),
                        FourSortBean("", false, "主队", "", ArrayList(), false, true),
                        FourSortBean("", false, "比分", ""),
                        FourSortBean("", false, "客队", "", ArrayList(), false, true)
                ))
                else -> FourSortBean("", true, "", "", arrayListOf(
                        FourSortBean("", false, "赛事", ""),
                        FourSortBean("", false, "客队", "", ArrayList(), false, true),
                        FourSortBean("", false, "比分", ""),
                        FourSortBean("", false, "主队", "", ArrayList(), false, true),
                        FourSortBean("", false, "时间", "")
                ))
            }
        }

        /**
         * Returns three rows in the same pattern as getTestHomeData. Here the header has the same
         * seven columns as getDataRankTop, and the body row has seven cells. Every bean is created
         * anew here, so a caller owns the whole structure it receives.
         */
        fun getTestHomeData1(): ArrayList<FourSortBean> {
            return arrayListOf<FourSortBean>().apply {
                // This header repeats getDataRankTop's columns cell for cell; keep the two in step
                // by hand if the column set changes.
                this.add(FourSortBean("", true, "", "", arrayListOf(
                        FourSortBean("", false, "排名", ""),
                        FourSortBean("", false, "球队", "", ArrayList(), false, true),
                        FourSortBean("", false, "胜", ""),
                        FourSortBean("", false, "负", ""),
                        FourSortBean("", false, "胜率", ""),
                        FourSortBean("", false, "胜差", ""),
                        FourSortBean("", false, "近况", "")
                )))
                // This is the same standalone row as in getTestHomeData: an empty child list with
                // true as the sixth argument.
                this.add(FourSortBean("", false, "西部半决赛", "", ArrayList(), true))

                // The body row has seven cells so that it lines up with the seven header columns.
                // The first cell passes the eighth argument. The second cell sets the seventh
                // flag, in the same position as the team column in the header.
                this.add(FourSortBean("", false, "", "", arrayListOf(
                        FourSortBean("", false, "梅西", "", ArrayList(), false, false, 0xFFE60012.toInt()),
                        FourSortBean("", false, "测试1", "", ArrayList(), false, true),
                        FourSortBean("", false, "西罗", ""),
                        FourSortBean("", false, "偶家梅奥", ""),
                        FourSortBean("", false, "测试1", ""),
                        FourSortBean("", false, "测试1", ""),
                        FourSortBean("", false, "测试1", "")
                )))

            }
        }

        /**
         * Builds nine SortBean entries labelled 分类1 to 分类9 in list order, each with an empty first
         * argument.
         */
        fun getTestHomeLeftData(): ArrayList<SortBean> {
            return arrayListOf<SortBean>().apply {
                this.add(SortBean("", "分类1"))

                this.add(SortBean("", "分类2"))

                this.add(SortBean("", "分类3"))

                this.add(SortBean("", "分类4"))

                this.add(SortBean("", "分类5"))

                this.add(SortBean("", "分类6"))

                this.add(SortBean("", "分类7"))

                this.add(SortBean("", "分类8"))

                this.add(SortBean("", "分类9"))

            }
        }

        /**
         * The four entries carry identical values, so they can only be told apart by their index
         * in the list.
         */
        fun getTestSlectTime(): ArrayList<SelectTimeBean> {
            return arrayListOf<SelectTimeBean>().apply {
                this.add(SelectTimeBean("", "19-18"))

                this.add(SelectTimeBean("", "19-18"))

                this.add(SelectTimeBean("", "19-18"))

                this.add(SelectTimeBean("", "19-18"))

            }
        }

        /**
         * Returns two options whose first argument is an id string: "1" for male and "2" for
         * female. Code that matches on these ids has to compare strings, not numbers.
         */
        fun getSexData(): ArrayList<SexBean> {
            return arrayListOf<SexBean>().apply {
                this.add(SexBean("1", "男"))

                this.add(SexBean("2", "女"))
            }
        }

        /**
         * Returns three TeamBean entries named 队伍1 to 队伍3, whose fourth arguments are the strings
         * "0", "1" and "2". Their first and third arguments are empty.
         */
        fun getTeamFoucsBean(): ArrayList<TeamBean> {
            return arrayListOf<TeamBean>().apply {
                this.add(TeamBean("", "队伍1", "", "0"))
                this.add(TeamBean("", "队伍2", "", "1"))
                this.add(TeamBean("", "队伍3", "", "2"))
            }
        }

        fun getTestMatchData1(): ArrayList<MultiBean> {
            return arrayListOf<MultiBean>().apply {

            }
        }

        /**
         * Returns four channels that all share the same address string, so only the channel name
         * tells them apart.
         */
        fun getChannelList(): ArrayList<ChannelBean> {
            return arrayListOf<ChannelBean>().apply {
                this.add(ChannelBean("CCTV1", "www.baidu.com"))

                this.add(ChannelBean("CCTV2", "www.baidu.com"))

                this.add(ChannelBean("CCTV3", "www.baidu.com"))
                this.add(ChannelBean("CCTV4", "www.baidu.com"))
            }
        }

        /**
         * Returns a RulerBean whose title and content are chosen by an exact match of eventName
         * against fourteen event names. The when has no else branch, so any other name returns a
         * bean with title and content still at the values RulerBean's no-argument constructor
         * sets. That includes a name with extra spaces or written differently.
         */
        fun getRuler(eventName: String): RulerBean {
            return RulerBean().apply {
                // This when is used as a statement inside apply, so it needs no else; apply
                // returns the bean whether or not a branch matched.
                when (eventName) {
                    "CBA" -> {
                        // The CBA title names the ranking rules. Its content starts with a newline
                        // and ends with a single space, unlike the other entries, so a view
                        // showing it begins with a blank line.
                        this.title = "CBA排名规则"
                        this.content = "\n" +
                                "2017—2018赛季CBA各队最终排名依次是：辽宁、广厦、广东、山东、江苏、新疆、北京、深圳、广州、上海、浙江、北控、福建、山西、同曦、青岛、吉林、天津、四川、八一。\n" +
                                "\n" +
                                "按照20支球队的排名，下赛季常规赛各队根据蛇形排位分成4组，每组5支球队。A组：辽宁、深圳、广州、青岛、吉林；B组：广厦、北京、上海、同曦、天津；C组：广东、新疆、浙江、山西、四川；D组：山东、江苏、北控、福建、八一。\n" +
                                "\n" +
                                "下赛季CBA常规赛的各队的比赛场次将由本赛季的38轮增加到46轮。A~D共4个小组，每组5支球队；各队常规赛与组内每个对手交手4次（两主两客），与组外每个对手交手2次（一主一客）。与本赛季相同，周二至周日每天都是比赛日；不同的是，比赛将会更频繁密集，每队将从本赛季的2周5赛变为下赛季的1周3赛。\n" +
                                "\n" +
                                "季后赛球队增多：\n" +
                                "\n" +
                                "不只常规赛赛制有所改革，下赛季季后赛球队的数量也会从本赛季的10支扩大到12支，季后赛仍分为4个阶段，但第一阶段从本赛季的10进8改为下赛季的12进8。\n" +
                                "\n" +
                                "具体规则是：第一阶段，常规赛1~4名直接进入1/4决赛，常规赛5~12名进行淘汰赛，具体对阵是：5VS12、6VS11、7VS10、8VS9，比赛采用3战2胜制，赛制为1-1-1。\n" +
                                "\n" +
                                "第二阶段为1/4决赛，比赛采用5战3胜制，赛制为1-2-1-1，第一阶段晋级的球队将和前4的球队进行交叉淘汰赛。\n" +
                                "\n" +
                                "第三阶段为半决赛，第四阶段为总决赛，比赛都是7场4胜制，半决赛赛制为2-3-2，总决赛赛制为2-2-1-1-1\n" +
                                " "
                    }
                    "NBA" -> {
                        // Like every content string here, this one embeds its own line breaks as
                        // \n, with blank lines between items. The view that shows it has to allow
                        // multiple lines.
                        this.title = "NBA排名规则"
                        this.content = "球队在各自东西部联盟的名次将按照球队常规赛胜率由高向低依次排列。当两支或多支球队战绩相同时 ，将使用平分判定准则进行比较，具体规则如下：\n" +
                                "\n" +
                                "（一）. 当两支球队战绩相同时：\n" +
                                "\n" +
                                "1、 相互战绩；\n" +
                                "\n" +
                                "2、 分区冠军排在非分区冠军之前；\n" +
                                "\n" +
                                "3、 分区内战绩 (仅限两支球队在同一分区)；\n" +
                                "\n" +
                                "4、 本联盟内战绩；\n" +
                                "\n" +
                                "5、 对本联盟内季后赛球队的胜率 (包括战绩相同竞争季后赛席位的球队)；\n" +
                                "\n" +
                                "6、 对另一联盟内季后赛球队的胜率 (包括战绩相同竞争季后赛席位的球队)；\n" +
                                "\n" +
                                "7、 赛季总净胜分；\n" +
                                "\n" +
                                "8、 抽签决定。\n" +
                                "\n" +
                                "（二）. 当多支球队（3支以上）战绩相同时：\n" +
                                "\n" +
                                "1、 分区冠军排在非分区冠军之前；\n" +
                                "\n" +
                                "2、 涉及球队相互战绩；\n" +
                                "\n" +
                                "3、 分区内战绩 (仅限多支球队在同一分区)；\n" +
                                "\n" +
                                "4、 本联盟内战绩；\n" +
                                "\n" +
                                "5、 对本联盟内季后赛球队的胜率 (包括战绩相同竞争季后赛席位的球队)；\n" +
                                "\n" +
                                "6、 对另一联盟内季后赛球队的胜率 (包括战绩相同竞争季后赛席位的球队)；\n" +
                                "\n" +
                                "7、 赛季总净胜分；\n" +
                                "\n" +
                                "8、 抽签决定。\n" +
                                "\n" +
                                "确定好名次后东西部联盟各自前八名的球队进入季后赛，各联盟内第一名对阵第八名、第二名对阵第七名、依此类推。 季后赛（包括总决赛）对阵双方的主场优势由球队胜率来定，如果两支球队胜率相同，将按照 tie-break 中的 A 规则对两支球队进行比较，排名在前的获得主场优势。"
                    }
                    "中乙" -> {
                        // For this event the title is just the event name, while most of the other
                        // entries use a title that names the rule set.
                        this.title = "中乙"
                        this.content = "一、获得本年度中乙联赛决赛阶段第 1、2 名的球队，将取得下一年度中甲联赛的候补资格，如经审核达到职业联赛俱乐部（中甲俱乐部）准入标准，可获得参加下一年度中甲联赛的资格，并在中甲联赛各队大排名中排在第14、15名。\n" +
                                "二、获得甲乙附加赛比赛的胜者，将取得下一年度中甲联赛的候补资格，如经审核达到职业联赛俱乐部（中甲俱乐部）准入标准，可获得参加下一年度中甲联赛的资格，并在中甲联赛各队大排名中排在第 16 名。\n" +
                                "三、获得中甲联赛候补资格的俱乐部，经中国足球协会审核后，未达到职业联赛俱乐部（中甲俱乐部）准入标准的，则不能报名参加下一年度中甲联赛，递补原则及办法按照中国足球协会批准的《关于职业联赛参赛资格递补的原则及办法》执行。\n" +
                                "四、2019 赛季中乙联赛各球队的申报排序依次为：本年度甲乙附加赛比赛负者；本年度中甲联赛第 15、16 名；本年度中乙联赛第 4 至 26 名；本年度中冠联赛总决赛第 1 至 4名；本年度乙冠附加赛比赛两名胜者；本年度乙冠附加赛比赛两名负者；本年度中冠联赛总决赛第 7 至 16 名。\n" +
                                "五、本赛季中乙联赛球队若因排名原因不能参加 2019 赛季中乙联赛，在符合中冠联赛报名条件的情况下自动将入2019 赛季中冠联赛省市赛的顶级联赛，同时该顶级联赛参加2019 赛季中冠联赛大区赛的参赛名额在 2018 赛季中冠联赛大区赛的参赛名额基础上自动增加 1 个。\n" +
                                "六、中乙球队参加 2018 年中国足球协会杯赛\n" +
                                "（一）中国足球协会杯赛组委会确定本年度参加中国足球协会杯赛的中乙联赛俱乐部名额数量，中乙俱乐部按照本规程第二十九条确定的最终排名顺序依次录取。\n" +
                                "（二）中乙联赛俱乐部如获得当年度中国足球协会杯赛参赛资格，则必须参加该赛事，若违反此项规定将提交中国足球协会纪律委员会进行处罚。"
                    }
                    "亚冠" -> {
                        // The title names the group-stage qualification rules rather than the
                        // competition as a whole. The content ends with the rule on which places
                        // advance.
                        this.title = "亚冠小组赛出线规则"
                        this.content = "(一)每队胜一场得3分，平一场得1分，负一场得0分;\n" +
                                "(二)积分多的球队名次列前;\n" +
                                "(三)如果两队或两队以上积分相等，依下列顺序排列名次：\n" +
                                "1.积分相等队之间相互比赛积分多者，名次列前;\n" +
                                "2.积分相等队之间相互比赛净胜球多者，名次列前;\n" +
                                "3.积分相等队之间相互比赛进球数多者，名次列前;\n" +
                                "4.积分相等队之间相互比赛的客场进球数多者，名次列前\n" +
                                "5.若在比较前4项后，仍有2队或2队以上排名相同，那么再将球队单独拿出来，按前4项的顺序进行比较\n" +
                                "6.积分相等队在该组全部比赛中净胜球数多者，名次列前;\n" +
                                "7.积分相等队在该组全部比赛中进球数多者，名次列前;\n" +
                                "8.若两队依旧无法分出高下，且最后一轮有直接交锋，那么直接进行点球大战\n" +
                                "9.小组赛期间红黄牌统计少者，名次列前;\n" +
                                "10该球队所在联赛的上一年度亚足联技术分排名（MA积分排名），排名高者名次列前\n" +
                                "(四)每个小组第一名和第二名晋级淘汰赛阶段"

                    }

                    "中超" -> {
                        // Besides the tie-break order, this text also covers continental places
                        // and relegation.
                        this.title = "中超决定名次规则"
                        this.content = "（一）每队胜一场得３分，平一场得１分，负一场得０分。\n" +
                                "（二）中超联赛当年度比赛全部完成后，积分多者名次列前。如果两队或两队以上积分相等，依下列顺序排列名次：\n" +
                                "1．积分相等队之间相互比赛积分多者，名次列前；\n" +
                                "2．积分相等队之间相互比赛净胜球多者，名次列前；\n" +
                                "3．积分相等队之间相互比赛进球数多者，名次列前；\n" +
                                "4．所属俱乐部的预备队在本赛季预备队联赛中的名次列前者，名次列前；\n" +
                                "5．积分相等队在当年中超联赛全部比赛中净胜球多者，名次列前；\n" +
                                "6．积分相等队在当年中超联赛全部比赛中进球数多者，名次列前；\n" +
                                "7．公平竞赛积分高者列前（红黄牌减分，每张黄牌减1分、每张红牌减3分）；\n" +
                                "8．以抽签办法决定名次。\n" +
                                "（三）中超联赛赛季进行中，积分高者名次列前，积分相等队排名相同。\n" +
                                "（四）亚冠和降级：\n" +
                                "1.联赛冠军、足协杯冠军、联赛亚军直接晋级下赛季亚冠正赛，联赛第三名获得亚冠附加赛参赛资格。\n" +
                                "2.若足协杯冠军已通过联赛确保亚冠参赛资格，那么该名额让给联赛名次靠前的球队。\n" +
                                "3.当年中超联赛名次列最后两名的俱乐部队降级，参加次年中甲联赛。"
                    }

                    "德甲" -> {
                        // Follows the same structure as the other league entries: points per
                        // result, the tie-break order, then continental places and relegation.
                        this.title = "德甲决定名次规则"
                        this.content = "（一）每队胜一场得３分，平一场得１分，负一场得０分。\n" +
                                "（二）德甲联赛当年度比赛全部完成后，积分多者名次列前。\n" +
                                "（三）如果两队或两队以上积分相等，依下列顺序排列名次：\n" +
                                "1.联赛净胜球多者，名次列前；\n" +
                                "2.联赛进球数多者，名次列前；\n" +
                                "3.相互比赛积分多者，名次列前；\n" +
                                "4.相互比赛净胜球多者，名次列前；\n" +
                                "5.相互比赛客场进球数多者，名次列前；\n" +
                                "6.若仍然不分高下，相关球队需要通过安排附加赛来决出最终名次。\n" +
                                "（四）欧战和降级\n" +
                                "1.联赛前四名获得次年的欧冠正赛参赛资格。\n" +
                                "2.联赛第五、六名获得欧联杯参赛资格。\n" +
                                "3.德国杯冠军获得欧联杯参赛资格，若德国杯冠军已获得欧战资格，那么该名额让给未获得欧战资格的联赛排名靠前的球队。\n" +
                                "4.当年德甲联赛名次列最后两名的俱乐部队降级，参加次年的德乙联赛。倒数第三名和德乙第三名进行两回合的升降级附加赛。"
                    }

                    "意甲" -> {
                        // Same structure as the previous league entry; only the tie-break order
                        // and the number of relegated places differ.
                        this.title = "意甲决定名次规则"
                        this.content = "（一）每队胜一场得３分，平一场得１分，负一场得０分。\n" +
                                "（二）意甲联赛当年度比赛全部完成后，积分多者名次列前。如果两队或两队以上积分相等，依下列顺序排列名次：\n" +
                                "1．相互比赛积分多者，名次列前；\n" +
                                "2.相互比赛净胜球多者，名次列前；\n" +
                                "3.联赛净胜球多者，名次列前；\n" +
                                "4.联赛进球数多者，名次列前；\n" +
                                "5.若仍然不分高下，相关球队需要通过安排附加赛来决出最终名次。\n" +
                                "（三）欧战和降级\n" +
                                "1.联赛前四名获得次年的欧冠正赛参赛资格。\n" +
                                "2.联赛第五、六名获得欧联杯参赛资格。\n" +
                                "3.意大利杯冠军获得欧联杯正赛资格，若意大利杯冠军已获得欧战资格，那么该名额让给未获得欧战资格的联赛排名靠前的球队。\n" +
                                "4.当年意甲联赛名次列最后三名的俱乐部队降级，参加次年的意乙联赛。"
                    }

                    "欧冠" -> {
                        // Unlike the league entries, this text describes the whole competition
                        // format, stage by stage, and lettered tie-break steps take the place of
                        // numbered ones.
                        this.title = "欧冠联赛赛制"
                        this.content = "欧冠联赛分为资格赛，附加赛，小组赛和淘汰赛四个阶段。" +
                                " 资格赛共三轮，每轮都进行主客场两回合的比赛，总比分高的球队出线进入下一轮。直到三轮过后，获胜球队获得进入附加赛的资格。附加赛最终有6支球队能够晋级到小组赛。\n" +
                                "小组赛共分8个组，每组4个队，小组前2名晋级冠军联赛淘汰赛，第3名可以参加欧联杯32强的淘汰赛。\n" +
                                "每个队伍在小组中进行6场主客场的比赛后，按积分高低来排列名次。\n" +
                                "小组赛若有2支或者2支以上的球队积分相同，依次按照以下规则进行排名：\n" +
                                "a.相互交手的积分\n" +
                                "b.相互交手的净胜球数\n" +
                                "c.相互交手的进球数\n" +
                                "d.相互交手的客场进球数\n" +
                                "e.若积分相同的球队通过比较(a)到(d)后，仍然有剩余的球队无法确定排名，剩余的球队将再比较一次(a)到(d)，若仍然无法决定排名，将比较下列规则(f)到(l)\n" +
                                "f.小组赛所有比赛中的总净胜球数\n" +
                                "g.小组赛所有比赛中的总进球数\n" +
                                "h.小组赛所有比赛中的总客场进球数\n" +
                                "i.小组赛所有比赛中的总胜场数\n" +
                                "j.小组赛所有比赛中的总客场胜场数\n" +
                                "k.公平竞赛积分，得分较低的球队居前（红牌=3分，黄牌=1分，两黄变一红=3分）\n" +
                                "l.欧足联俱乐部系数\n" +
                                "在16强阶段，各小组的冠军和亚军不会相遇。来自同一个国家的球队也不会相遇，不过，在进入四分之一决赛后，这项规定不再有效。 淘汰赛阶段若两回合总分平局，客场进球数多者晋级。若不分胜负，则进行上、下半场各15分钟的加时赛。加时赛谁胜谁晋级，客场进球规则依然适用于加时赛。若双方仍未分成胜负，那么进行点球决战。\n" +
                                "欧冠决赛是单回合的对决。90分钟内打平则进入30分钟的加时赛；加时赛中获胜的一方则获得冠军；加时赛打平，则进行点球决战"
                    }
                    "法甲" -> {
                        // Same league structure as the other league entries, with a shorter
                        // tie-break list.
                        this.title = "法甲决定名次规则"
                        this.content = "（一）每队胜一场得３分，平一场得１分，负一场得０分。\n" +
                                "（二）法甲联赛当年度比赛全部完成后，积分多者名次列前。\n" +
                                "（三）如果两队或两队以上积分相等，依下列顺序排列名次：\n" +
                                "1.联赛净胜球多者，名次列前；\n" +
                                "2.联赛进球数多者，名次列前；\n" +
                                "3.相互比赛净胜球多者，名次列前；\n" +
                                "4.若仍然不分高下，相关球队需要通过安排附加赛来决出最终名次。\n" +
                                "（四）欧战和降级\n" +
                                "1.联赛前两名获得欧冠正赛参赛资格，联赛第三名获得欧冠附加赛参赛资格。\n" +
                                "2.联赛第四名获得欧联杯参赛资格。\n" +
                                "3.法国杯冠军获得欧联杯参赛资格，若法国杯冠军已获得欧战资格，那么该名额让给未获得欧战资格的联赛排名靠前的球队。\n" +
                                "4.当年法甲联赛名次列最后两名的俱乐部队降级，参加次年的法乙联赛。倒数第三名和法乙第三名进行两回合的升降级附加赛。"
                    }
                    "英超" -> {
                        // Same league structure as the other league entries, and it lists two cup
                        // routes to continental places.
                        this.title = "英超决定名次规则"
                        this.content = "（一）每队胜一场得３分，平一场得１分，负一场得０分。\n" +
                                "（二）英超联赛当年度比赛全部完成后，积分多者名次列前。如果两队或两队以上积分相等，依下列顺序排列名次：\n" +
                                "1．联赛净胜球多者，名次列前；\n" +
                                "2．联赛进球数多者，名次列前；\n" +
                                "3．若联赛结束后，净胜球和进球数相同。那么相关球队需要通过安排附加赛来决出最终名次，附加赛具体的时间、场次将由双方或者多方协商确定，比赛在中立场地进行。\n" +
                                "（三）欧战和降级\n" +
                                "1.联赛前四名获得次年的欧冠正赛参赛资格。\n" +
                                "2.联赛第五名获得欧联杯正赛参赛资格。\n" +
                                "3.英格兰足总杯冠军可获得次年欧联杯参赛资格。若足总杯冠军已经获得欧战资格，那么该名额让给未获得欧战资格的联赛排名靠前的球队。\n" +
                                "4.英格兰联赛杯冠军可获得次年欧联杯参赛资格。若联赛杯冠军已经获得欧战资格，那么该名额让给未获得欧战资格的联赛排名靠前的球队。\n" +
                                "5.当年英超联赛名次列最后三名的俱乐部队降级，参加次年英冠联赛。"

                    }
                    "西甲" -> {
                        // Same league structure as the other league entries, plus a rule on how
                        // ranking works while the season is still in progress.
                        this.title = "西甲决定名次规则"
                        this.content = "（一）每队胜一场得３分，平一场得１分，负一场得０分。\n" +
                                "（二）西甲联赛当年度比赛全部完成后，积分多者名次列前。如果两队或两队以上积分相等，依下列顺序排列名次：\n" +
                                "1．相互比赛积分多者，名次列前；\n" +
                                "2.相互比赛净胜球多者，名次列前；\n" +
                                "3.联赛净胜球多者，名次列前；\n" +
                                "4.联赛进球数多者，名次列前；\n" +
                                "5.公平竞赛积分高者，名次列前；\n" +
                                "6.若仍然不分高下，相关球队需要通过安排附加赛来决出最终名次\n" +
                                "（三）西甲联赛进行中，若同分球队之间比赛未踢完，净胜球多者名次列前。\n" +
                                "（四）欧战和降级\n" +
                                "1.联赛前四名获得次年的欧冠正赛参赛资格。\n" +
                                "2.联赛第五名和第六名获得欧联杯参赛资格。\n" +
                                "3.国王杯冠军获得次年欧联杯参赛资格。若国王杯冠军已经获得欧战资格，那么该名额让给未获得欧战资格的联赛排名靠前的球队。\n" +
                                "4.当年西甲联赛名次列最后三名的俱乐部队降级，参加次年的西乙联赛。"
                    }
                    "世界杯" -> {
                        // Describes the tournament format: group ranking steps, fair-play
                        // deductions, then the knockout rules.
                        this.title = "世界杯决赛圈赛制"
                        this.content = "世界杯分为小组赛和淘汰赛两个阶段。小组赛一共有32支参赛球队，分成8个小组，每组4支球队，进行单循环比赛。每个小组前2名的球队进入16强淘汰赛。\n" +
                                "小组赛排名规则如下：\n" +
                                "1、小组赛中获得的总积分\n" +
                                "2、小组赛中总净胜球数\n" +
                                "3、小组赛中总进球数\n" +
                                "4、若两队或两队以上前3项均相同，则这些队伍的排名按照下列顺序决定：\n" +
                                "a)相关球队之间获得的积分\n" +
                                "b)相关球队之间的净胜球数\n" +
                                "c)相关球队之间的进球数\n" +
                                "5、基于小组赛中各队得到的红牌与黄牌，各支球队的最终公平竞赛分数，积分高的排名靠前。\n" +
                                "黄牌：减1分\n" +
                                "两黄变一红：减3分\n" +
                                "直接红牌：减4分\n" +
                                "先黄牌然后直接红牌：减5分\n" +
                                "6、由国际足联抽签决定\n" +
                                "世界杯淘汰赛（含决赛）阶段获胜规则：\n" +
                                "1、90分钟进球多的球队获胜\n" +
                                "2、如果两队在常规时间90分钟战平，则需要进行上下半场各15分钟的加时赛\n" +
                                "3、如果两队在30分钟加时赛中仍然打平，则需要通过点球大战来决定胜负\n" +
                                "此外，常规时间90分钟，两队均可以换上3名替补队员。如果一场比赛进入到加时赛阶段，允许每支球队更换第4名替补球员，这项规则是第一次在世界杯中出现。"

                    }
                    "亚洲杯" -> {
                        // This text contains a knockout bracket with match numbers in parentheses.
                        // The later rounds refer to those numbers, so renumbering one line means
                        // updating the references to it further down.
                        this.title = "亚洲杯赛制"
                        this.content = "2019年亚洲杯是第17届亚足联亚洲杯，于2019年1月5日至2月1日在阿联酋举行。这是阿联酋继1996年之后第二次举办亚洲杯。自本届赛事起，亚洲杯决赛圈参赛队伍由16队扩大至24队，并取消三、四名决赛。\n" +
                                "小组赛\n" +
                                "小组赛24队分为A-F一共6个小组，每组4队进行单循环比赛。90分钟内胜方得3分，平局各取1分，负方0分。每组前两名和四支成绩最好的第三名晋级16强赛。\n" +
                                "如果小组赛积分相同，按照下列规则来确定排名：\n" +
                                "1、相同积分球队之间的对赛得分；\n" +
                                "2、相同积分球队之间的对赛净胜差；\n" +
                                "3、相同积分球队之间的对赛进球数；\n" +
                                "4、若有两队以上获得相同积分，并且已用以上规则后仍无法确定出所有球队名次，会再针对仍然排名相同的球队，再以上述规则进行一次排序；\n" +
                                "5、所有赛事的净胜差；\n" +
                                "6、所有赛事的进球数；\n" +
                                "7、如果相同成绩球队于最后一轮相遇，以点球大战定出排名；\n" +
                                "8、纪律分数（黄牌=1分，两黄一红=3分，直接红牌=3分，先领黄牌再领直接红牌=4分）；\n" +
                                "9、抽签。\n" +
                                "四支成绩最好的第三名晋级16强赛，依据以下规则进行排名：\n" +
                                "1) 积分多者，排名靠前\n" +
                                "2) 净胜球多者，排名靠前\n" +
                                "3) 进球数多者，排名靠前\n" +
                                "4) 纪律分数高者，排名靠前\n" +
                                "5) 抽签\n" +
                                "淘汰赛\n" +
                                "淘汰赛均采用单场淘汰制，若90分钟内未能分出胜负则需加时，加时仍未能分出胜负则进入点球大战。\n" +
                                "淘汰赛一共分为八分之一决赛、四分之一决赛、半决赛以及决赛4个阶段。\n" +
                                "八分之一决赛会根据四队最佳小组第三位而编定：\n" +
                                "上半区\n" +
                                "A组第二名 vs C组第二名（38）\n" +
                                "D组第一名 vs B/E/F组第三名（39）\n" +
                                "B组第一名 vs A/C/D组第三名（37）\n" +
                                "F组第一名 vs E组第二名（40）\n" +
                                "下半区\n" +
                                "C组第一名 vs A/B/F组第三名（43）\n" +
                                "E组第一名 vs D组第二名（44）\n" +
                                "A组第一名 vs C/D/E组第三名（41）\n" +
                                "B组第二名 vs F组第二名（42）\n" +
                                "四分之一决赛：\n" +
                                "第38场胜方 vs 第39场胜方（45）\n" +
                                "第37场胜方 vs 第40场胜方（46）\n" +
                                "第43场胜方 vs 第44场胜方（47）\n" +
                                "第41场胜方 vs 第42场胜方（48）\n" +
                                "半决赛\n" +
                                "第45场胜方 vs 第46场胜方\n" +
                                "第47场胜方 vs 第48场胜方"

                    }
                    "欧联杯" -> {
                        // This entry holds a short placeholder sentence saying there are no rules
                        // yet, so callers still get non-empty content and a title for this event.
                        this.title = "欧联杯"
                        this.content = "暂无规则"
                    }
                }
            }
        }
    }
}
