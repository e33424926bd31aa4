/*
 * Subscribes receiver objects to named event streams, and sends single events out as Android
 * broadcasts. generate takes any object and tests its runtime class against a fixed list of
 * receiver types. For each matching pair of type and tag, it subscribes to Apollo.toFlowable(tag),
 * moves delivery to the MAIN scheduler, and calls one method of the object, passing either the
 * event or nothing. All of one object's subscriptions go into a single ApolloBinderImpl that is
 * handed back to the caller, and the subscribers are kept nowhere else in this code.
 * broadcastEvent is a separate path: it serializes an Event with Apollo's serializer and sends it
 * as an Intent through Apollo's context.
 */
package com.lorsalix.apollo.generate;

import android.content.Context;
import android.content.Intent;

import com.ralrilin.bhty.MainActivity;
import com.ralrilin.bhty.bean.CommentChange;
import com.ralrilin.bhty.bean.DataChangeBean;
import com.ralrilin.bhty.bean.EventBean;
import com.ralrilin.bhty.bean.MsgExtra;
import com.ralrilin.bhty.bean.SelectTimeBean;
import com.ralrilin.bhty.bean.StateChange;
import com.ralrilin.bhty.bean.Task;
import com.ralrilin.bhty.bean.TeamBean;
import com.ralrilin.bhty.bean.detailCircleCommentBean;
import com.ralrilin.bhty.ui.MainFriend;
import com.ralrilin.bhty.ui.MainMatch;
import com.ralrilin.bhty.ui.MainMyHome;
import com.ralrilin.bhty.ui.custom.AccountData;
import com.ralrilin.bhty.ui.custom.AccountSet;
import com.ralrilin.bhty.ui.custom.Login;
import com.ralrilin.bhty.ui.custom.ReSetPwd;
import com.ralrilin.bhty.ui.custom.ReSetPwdNew;
import com.ralrilin.bhty.ui.data.MainDataContent;
import com.ralrilin.bhty.ui.data.MainDataContentContent;
import com.ralrilin.bhty.ui.friend.CircleDetailFragment;
import com.ralrilin.bhty.ui.friend.CircleDetailFriendFragment;
import com.ralrilin.bhty.ui.friend.CircleDetailPostFragment;
import com.ralrilin.bhty.ui.friend.CircleMessageFragment;
import com.ralrilin.bhty.ui.friend.CirclePostDetailFragment;
import com.ralrilin.bhty.ui.friend.CommentReplyFragment;
import com.ralrilin.bhty.ui.friend.MessageFragment;
import com.ralrilin.bhty.ui.friend.SquareFragment;
import com.ralrilin.bhty.ui.friend.SystemListFragment;
import com.ralrilin.bhty.ui.home.AllComment;
import com.ralrilin.bhty.ui.home.FootBallOrBaseBallNewsFragment;
import com.ralrilin.bhty.ui.home.InformationDetail;
import com.ralrilin.bhty.ui.home.MainHomeContent;
import com.ralrilin.bhty.ui.home.MainMyHomeCollect;
import com.ralrilin.bhty.ui.home.MainMyHomeContent;
import com.ralrilin.bhty.ui.home.MainMyHomeContentNew;
import com.ralrilin.bhty.ui.match.ChatRoomFragment;
import com.ralrilin.bhty.ui.match.MainGameContentContent;
import com.ralrilin.bhty.ui.match.MainMatchContentContent;
import com.ralrilin.bhty.ui.match.MainMatchFragment;
import com.ralrilin.bhty.ui.match.MatchBaskLive;
import com.ralrilin.bhty.ui.match.MatchComment;
import com.ralrilin.bhty.ui.match.MatchDetail;
import com.ralrilin.bhty.ui.match.MatchDetailContent;
import com.ralrilin.bhty.ui.match.MatchGameContent;
import com.ralrilin.bhty.ui.match.MatchGameContentFragment;
import com.ralrilin.bhty.ui.match.MatchGameContentNew;
import com.ralrilin.bhty.ui.match.MatchIndexDetailFragment;
import com.ralrilin.bhty.ui.match.MatchIndexStatFragment;
import com.ralrilin.bhty.ui.match.MatchSoccerContent;
import com.ralrilin.bhty.ui.match.MatchSoccerStats;
import com.ralrilin.bhty.ui.match.SiftFragment;
import com.ralrilin.bhty.ui.match.SiftMatchFragment;
import com.ralrilin.bhty.ui.money.DayTask;
import com.ralrilin.bhty.ui.money.MeTask;
import com.ralrilin.bhty.ui.money.WithDraw;
import com.ralrilin.bhty.ui.my.MyCollect;
import com.ralrilin.bhty.ui.my.MyFocus;
import com.ralrilin.bhty.ui.myhome.LeagueInfo;
import com.ralrilin.bhty.ui.video.MainVideoContent;
import com.ralrilin.bhty.ui.video.VideoContent;
import com.lorsalix.apollo.core.Apollo;
import com.lorsalix.apollo.core.contract.ApolloBinder;
import com.lorsalix.apollo.core.contract.ApolloBinderGenerator;
import com.lorsalix.apollo.core.entity.ApolloBinderImpl;
import com.lorsalix.apollo.core.entity.Event;
import com.lorsalix.apollo.core.entity.SchedulerProvider;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

/**
 * The generator holds no instance fields, so every call to generate or broadcastEvent depends only
 * on its argument and on the static settings read from Apollo at call time. The one shared object
 * comes from instance().
 */
public final class ApolloBinderGeneratorImpl implements ApolloBinderGenerator {
    /**
     * Lazily created shared instance. It is written only inside the synchronized instance(), so
     * two threads asking for it at the same moment still receive the same object.
     */
    private static ApolloBinderGenerator sInstance;

    /**
     * Sends the event to Android broadcast receivers instead of to the flowables that generate
     * subscribes to. Nothing in this method calls Apollo.toFlowable, so the bindings below are not
     * notified directly by it.
     */
    @Override
    public void broadcastEvent(Event event) {
        // The context is read as a plain object and is used only if it is an android Context. When
        // it is null or of any other type, the method returns without sending and without
        // reporting anything, and the event is lost.
        if (Apollo.getContext() != null && Apollo.getContext() instanceof Context) {
            // The action string "apollo" is the only thing a receiver can filter on, so the
            // receiving side must register for exactly this literal.
            Intent intent = new Intent("apollo");
            Context context = (Context) Apollo.getContext();
            // The event is put in its serialized form under the extra key "event", never as the
            // Event object itself. Whatever reads the broadcast must therefore undo this with the
            // matching call on Apollo's serializer.
            intent.putExtra("event", Apollo.getSerializer().serialize(event));
            // sendBroadcast returns at once. Nothing here waits for delivery, confirms it, or
            // learns whether any receiver matched the action.
            context.sendBroadcast(intent);
        }
    }

    /**
     * Returns the single shared generator and creates it on the first call. Because the method is
     * static and synchronized, it locks on the class object, so the null test and the assignment
     * happen together and no caller can see two instances.
     */
    public static synchronized ApolloBinderGenerator instance() {
        if (sInstance == null) {
            sInstance = new ApolloBinderGeneratorImpl();
        }
        return sInstance;
    }

    /**
     * Builds one binder for bindObject by running a fixed sequence of independent type checks, and
     * each check the object passes adds one live subscription. The checks are separate ifs, not an
     * else-if chain, so a type that is listed several times collects all of its tags. An object of
     * no listed type gets a binder to which this method adds nothing. bindObject must not be null,
     * because the first check calls getClass() on it.
     */
    @Override
    public ApolloBinder generate(final Object bindObject) {
        // The binder exists before any subscription starts, so each subscriber can be handed to it
        // as soon as subscribeWith returns. Calling generate twice with the same object builds a
        // second binder with a second full set of subscriptions. Until one set is disposed, each
        // event calls the receiver method twice.
        ApolloBinderImpl apolloBinder = new ApolloBinderImpl(bindObject);

        // isAssignableFrom matches the exact class and any subclass, so a subclass of
        // MainMatchContentContent gets the same wiring. This type is checked again further down
        // for RefreshData, RefreshMatch, LoginSuccess and AppointmentChange. Together with
        // LoginOut here, one such object gets five subscriptions in its binder.
        if (MainMatchContentContent.class.
                isAssignableFrom(bindObject.getClass())) {

            // Every block uses the same chain. toFlowable selects the stream for the tag,
            // subscribeOn asks for the IO scheduler for the subscription work, and observeOn moves
            // each value to the MAIN scheduler before onNext runs. subscribeWith returns the
            // subscriber itself, which is a Disposable, so the object given to add is the handle
            // for this one subscription. The scheduler provider is looked up while generate runs,
            // not when events arrive.
            apolloBinder.add(
                    Apollo.toFlowable("LoginOut")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        // Runs on the MAIN scheduler for each value the LoginOut stream delivers.
                        // The payload is never read, so any value of any type triggers loginOut.
                        // The anonymous subscriber captures bindObject, so the receiver stays
                        // reachable for as long as this subscription is live.
                        @Override
                        public void onNext(Object event) {
                            // Any Exception thrown by the receiver method is caught and discarded
                            // here, so it never leaves onNext. The stream sees no error, the
                            // subscription stays active for later values, and the failed call
                            // leaves no trace. Throwables that are not Exceptions are not caught.
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainMatchContentContent) bindObject)
                                        .loginOut(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        // Empty. When the stream for the tag completes, this subscriber simply
                        // stops receiving, and neither the receiver nor the binder is told.
                        @Override
                        public void onComplete() {

                        }

                        // Empty. An error signal ends this subscription, since errors are terminal
                        // in Reactive Streams, and nothing is logged, retried or passed to the
                        // receiver. The other subscriptions in the same binder are independent and
                        // keep running.
                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // CirclePostDetailFragment is checked three times in generate: GoReplay here, then
        // UpComment and ChangeComment further down. A bound instance therefore holds three
        // subscriptions, two of which read a detailCircleCommentBean payload.
        if (CirclePostDetailFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("GoReplay")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        // A DisposableSubscriber requests an unbounded number of items when it
                        // starts, so values on GoReplay are delivered as they arrive. This code
                        // applies no limit or batching of its own.
                        @Override
                        public void onNext(Object event) {
                            try {
                                // The instanceof test filters the payload. A
                                // detailCircleCommentBean is passed to event, and any other value
                                // on GoReplay is dropped with no call and no error. The test also
                                // guarantees the cast on the next lines cannot fail.
                                if (event instanceof detailCircleCommentBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((CirclePostDetailFragment) bindObject)
                                            .event(
                                             (detailCircleCommentBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // RefreshData is also bound for MatchDetailContent, MainMyHomeContentNew,
        // MatchGameContentFragment, MainGameContentContent, MainMyHomeContent and MainHomeContent,
        // and each of those calls its own method. Here it reaches myRefreshData with the payload
        // ignored.
        if (MainMatchContentContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("RefreshData")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            // The cast of bindObject is safe because the enclosing
                            // isAssignableFrom check has already passed. Only an exception thrown
                            // inside myRefreshData itself can end up in the catch below.
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainMatchContentContent) bindObject)
                                        .myRefreshData(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // WithDraw is checked only here, so its binder holds exactly one subscription: the Coin
        // tag with a String payload.
        if (WithDraw.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("Coin")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // Only a String passes. A String payload is handed to event
                                // unchanged, while a number posted on Coin is dropped even if it
                                // would print the same text, because instanceof tests the runtime
                                // type and converts nothing.
                                if (event instanceof String) {
                                    //noinspection unchecked,ConstantConditions
                                    ((WithDraw) bindObject)
                                            .event(
                                             (String) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainActivity gets three subscriptions from generate: HxDisConnect here, then tab and
        // PopGoalInfo further down. This one ignores its payload and calls hxDisConnect for every
        // value.
        if (MainActivity.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("HxDisConnect")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        // Runs on whatever scheduler the provider returns for MAIN, so
                        // hxDisConnect runs there even when the value was posted from another
                        // thread.
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainActivity) bindObject)
                                        .hxDisConnect(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // AppointmentChange with an EventBean is also bound for MainHomeContent,
        // MainMatchContentContent, MainGameContentContent and MatchGameContentFragment.
        // MatchGameContentNew receives it through onAppointmentChange and has no other tag in this
        // method.
        if (MatchGameContentNew.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("AppointmentChange")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // A value that is not an EventBean is skipped here. Every
                                // AppointmentChange block applies the same test, so such a value
                                // reaches none of their receivers.
                                if (event instanceof EventBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MatchGameContentNew) bindObject)
                                            .onAppointmentChange(
                                             (EventBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // SquareFragment binds LoginOut here and LoginSuccess near the end of generate. LoginOut
        // is also bound for MainMatchContentContent, MainFriend, MainMyHomeCollect,
        // MainHomeContent, MainMatch, MessageFragment and MainGameContentContent, and each bound
        // instance has its own subscriber on the tag.
        if (SquareFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginOut")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((SquareFragment) bindObject)
                                        .loginOut(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // CircleMessageFragment binds three tags: FriendChatEvent here, then PostImage and GoPost
        // further down. Only this first one reads its payload.
        if (CircleMessageFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("FriendChatEvent")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // A String payload goes to event unchanged. A value of any other
                                // type on FriendChatEvent is dropped before the cast.
                                if (event instanceof String) {
                                    //noinspection unchecked,ConstantConditions
                                    ((CircleMessageFragment) bindObject)
                                            .event(
                                             (String) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // The game tag has only no-argument receivers: MatchSoccerContent here, then
        // MatchIndexStatFragment, MatchDetail, MatchSoccerStats and MatchBaskLive. Whatever is
        // posted on game is never read by this code and only serves as a trigger.
        if (MatchSoccerContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("game")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            // If onGameEvent throws, only this one call is lost. The other game
                            // receivers have their own subscribers and their own catch blocks.
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MatchSoccerContent) bindObject)
                                        .onGameEvent(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MatchIndexStatFragment is checked only here. Each value on game calls its no-argument
        // event1.
        if (MatchIndexStatFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("game")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MatchIndexStatFragment) bindObject)
                                        .event1(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MatchDetail also binds EXIT further down. Here game triggers onGameReceive with no
        // argument.
        if (MatchDetail.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("game")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MatchDetail) bindObject)
                                        .onGameReceive(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // RefreshMessage is bound for three receivers with different filters.
        // MessageFragment.event here and SystemListFragment.refresh take no argument, while
        // MainFriend.eventReceive requires a List. Posting a List reaches all three, but posting a
        // String reaches only the first two.
        if (MessageFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("RefreshMessage")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            // The payload is not passed, so MessageFragment.event runs for every
                            // RefreshMessage value, including the List values that MainFriend
                            // consumes.
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MessageFragment) bindObject)
                                        .event(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is CircleMessageFragment's second tag. PostImage ignores its payload and calls
        // eventPostImage.
        if (CircleMessageFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("PostImage")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((CircleMessageFragment) bindObject)
                                        .eventPostImage(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // CircleDetailPostFragment is checked only here. A value on CirclePostFreshen calls
        // onPostRefresh with no argument.
        if (CircleDetailPostFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("CirclePostFreshen")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((CircleDetailPostFragment) bindObject)
                                        .onPostRefresh(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainHomeContent is checked five times in generate, for LoginSuccess, AppointmentChange,
        // LoginOut, RefreshData and FocusTeam. This first block calls loginSuccess for any value
        // on the tag.
        if (MainHomeContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginSuccess")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainHomeContent) bindObject)
                                        .loginSuccess(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainMyHomeCollect collects five subscriptions. CollectShowNews and CollectChange take a
        // String, while LoginOut, LoginSuccess and RefreshAttenation take none.
        if (MainMyHomeCollect.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("CollectShowNews")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // A value that is not a String never reaches onCollectShowNews. It
                                // is discarded inside this subscriber only, so the other
                                // CollectShowNews subscribers, if any, are unaffected.
                                if (event instanceof String) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MainMyHomeCollect) bindObject)
                                            .onCollectShowNews(
                                             (String) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // SystemListFragment binds only RefreshMessage. Its refresh call ignores the payload, so
        // it fires for every value on the tag, including List values that MainFriend reads.
        if (SystemListFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("RefreshMessage")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((SystemListFragment) bindObject)
                                        .refresh(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // UpComment with a detailCircleCommentBean reaches CirclePostDetailFragment.changeUpState
        // here and CommentReplyFragment.onUpComment further down. When instances of both types are
        // bound, one value calls both methods.
        if (CirclePostDetailFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("UpComment")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // This is the same filter as GoReplay above. Only a
                                // detailCircleCommentBean is passed on, and anything else posted
                                // on UpComment is dropped for this receiver.
                                if (event instanceof detailCircleCommentBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((CirclePostDetailFragment) bindObject)
                                            .changeUpState(
                                             (detailCircleCommentBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // CommentStateChange carries a CommentChange and is also bound for AllComment and
        // MatchComment, each through onEvent. InformationDetail additionally binds ReportChange
        // with a String further down.
        if (InformationDetail.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("CommentStateChange")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // The value must be a CommentChange. A String posted on this tag
                                // is dropped here, even though InformationDetail accepts a String
                                // on ReportChange.
                                if (event instanceof CommentChange) {
                                    //noinspection unchecked,ConstantConditions
                                    ((InformationDetail) bindObject)
                                            .onEvent(
                                             (CommentChange) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainFriend binds three tags: LoginOut here, then LoginSuccess and RefreshMessage later.
        // The first two ignore their payload.
        if (MainFriend.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginOut")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainFriend) bindObject)
                                        .loginOut(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // siftMatchOfFocus is bound here for SiftMatchFragment and later for SiftFragment, both
        // through onSiftMatchOfFocus with an EventBean. Tags are compared as exact strings, so the
        // mixed case of this one must be reproduced by whatever posts it.
        if (SiftMatchFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("siftMatchOfFocus")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // An EventBean is required. For example, a
                                // SiftFragment.GetMatchBean posted here by mistake reaches neither
                                // SiftMatchFragment nor SiftFragment.
                                if (event instanceof EventBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((SiftMatchFragment) bindObject)
                                            .onSiftMatchOfFocus(
                                             (EventBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // VideoContent is checked only here. LoginSuccess calls its no-argument onEvent.
        // MainVideoContent, a separate type checked near the end, binds the same tag to a method
        // of the same name.
        if (VideoContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginSuccess")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((VideoContent) bindObject)
                                        .onEvent(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // RefreshMatch expects a SiftFragment.GetMatchBean and is bound for
        // MainMatchContentContent, MainMatchFragment and MatchGameContentFragment. A value of any
        // other type reaches none of them.
        if (MainMatchContentContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("RefreshMatch")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // GetMatchBean is nested in SiftFragment, so the check is against
                                // exactly that type or a subclass of it. The bean is passed to
                                // reflashDataForSift as is.
                                if (event instanceof SiftFragment.GetMatchBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MainMatchContentContent) bindObject)
                                            .reflashDataForSift(
                                             (SiftFragment.GetMatchBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // The tag here is a non-ASCII string literal and must match the posting side character for
        // character. The same literal is bound later to CircleDetailFragment.onBanReceived, so
        // when both types are bound, one value calls both onMute and onBanReceived.
        if (CircleDetailFriendFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("禁言")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((CircleDetailFriendFragment) bindObject)
                                        .onMute(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // On LoginOut, MainMyHomeCollect calls onLoginOut, while several other receivers of this
        // tag use a method named loginOut. The called name is fixed per type in each block.
        if (MainMyHomeCollect.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginOut")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainMyHomeCollect) bindObject)
                                        .onLoginOut(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // AccountSet is checked only here. Any value on LoginSuccess calls loginSuccess.
        if (AccountSet.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginSuccess")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((AccountSet) bindObject)
                                        .loginSuccess(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is MainActivity's second tag. tab carries an Integer, and selectTab receives it
        // unchanged.
        if (MainActivity.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("tab")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // Only an Integer passes. Posting Integer 2 calls selectTab with
                                // 2, but a Long 2L or the String "2" is dropped, because
                                // instanceof tests the boxed type and does no conversion.
                                if (event instanceof Integer) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MainActivity) bindObject)
                                            .selectTab(
                                             (Integer) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is MainFriend's LoginSuccess handler. Like its LoginOut handler above, it ignores
        // the payload.
        if (MainFriend.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginSuccess")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainFriend) bindObject)
                                        .loginSuccess(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // CourseEmpty is bound here for LeagueInfo.EventToMatchData and later for
        // MatchGameContent.onCourseEmpty. Both take no argument, so any value triggers each bound
        // instance.
        if (LeagueInfo.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("CourseEmpty")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((LeagueInfo) bindObject)
                                        .EventToMatchData(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainMatch gets five subscriptions. ChangeTab and SelectReservation take a String, Sift
        // takes a MainMatch.MatchBean, and LoginSuccess and LoginOut take nothing.
        if (MainMatch.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("ChangeTab")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // ChangeTab is a different tag from tab above. This one requires a
                                // String and goes to MainMatch.changeTab, while tab requires an
                                // Integer and goes to MainActivity.
                                if (event instanceof String) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MainMatch) bindObject)
                                            .changeTab(
                                             (String) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is the fourth tag for MainMatchContentContent. LoginSuccess calls loginSuccess and
        // pairs with the LoginOut subscription at the top of generate.
        if (MainMatchContentContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginSuccess")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainMatchContentContent) bindObject)
                                        .loginSuccess(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainHomeContent also takes AppointmentChange, with the same EventBean filter as the
        // other receivers of this tag.
        if (MainHomeContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("AppointmentChange")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                if (event instanceof EventBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MainHomeContent) bindObject)
                                            .onAppointmentChange(
                                             (EventBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MatchSoccerStats is checked only here. Each game value calls onGameUpdate, whatever the
        // payload.
        if (MatchSoccerStats.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("game")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MatchSoccerStats) bindObject)
                                        .onGameUpdate(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // ReportChange is bound for AllComment, MatchComment and InformationDetail, all through a
        // method named event1 that takes a String. AllComment also binds CommentStateChange
        // further down.
        if (AllComment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("ReportChange")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // A String goes to event1. Any other payload on ReportChange is
                                // dropped for AllComment.
                                if (event instanceof String) {
                                    //noinspection unchecked,ConstantConditions
                                    ((AllComment) bindObject)
                                            .event1(
                                             (String) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // TaskChange is bound here for DayTask and below for MeTask, both through a method named
        // event that takes a Task.
        if (DayTask.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("TaskChange")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // A payload that is not a Task is dropped for DayTask before the
                                // cast.
                                if (event instanceof Task) {
                                    //noinspection unchecked,ConstantConditions
                                    ((DayTask) bindObject)
                                            .event(
                                             (Task) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MeTask is checked only here and uses the same TaskChange filter as DayTask above.
        if (MeTask.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("TaskChange")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                if (event instanceof Task) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MeTask) bindObject)
                                            .event(
                                             (Task) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainMyHomeContentNew binds three tags: this non-ASCII literal calling setGuide,
        // RefreshData calling refreshSchedule, and GOTOP calling goTop. MainMyHome, checked near
        // the end, binds a longer literal that starts with the same characters. The two are
        // distinct tags because tags are compared as whole strings.
        if (MainMyHomeContentNew.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("引导页")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainMyHomeContentNew) bindObject)
                                        .setGuide(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // CollectChange, with a String, is separate from ChangeCollect, which MyCollect binds with
        // a StateChange. The two tags differ only in word order and are not interchangeable.
        if (MainMyHomeCollect.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("CollectChange")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                if (event instanceof String) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MainMyHomeCollect) bindObject)
                                            .onCollectChange(
                                             (String) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is CircleMessageFragment's third tag. GoPost calls eventGoPost and ignores the
        // payload.
        if (CircleMessageFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("GoPost")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((CircleMessageFragment) bindObject)
                                        .eventGoPost(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is CirclePostDetailFragment's third tag. Unlike GoReplay and UpComment, it does not
        // read the payload, so any value calls changeEvent.
        if (CirclePostDetailFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("ChangeComment")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((CirclePostDetailFragment) bindObject)
                                        .changeEvent(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MatchComment binds two tags: ReportChange here with a String, and CommentStateChange
        // later with a CommentChange. InformationDetail and AllComment bind the same pair.
        if (MatchComment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("ReportChange")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                if (event instanceof String) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MatchComment) bindObject)
                                            .event1(
                                             (String) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MatchDetailContent is checked only here. RefreshData calls its event1 with nothing
        // passed.
        if (MatchDetailContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("RefreshData")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MatchDetailContent) bindObject)
                                        .event1(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // CircleDetailFragment binds three tags: this literal to onUnbanReceived, banCircle to
        // onBanCircle, and a second non-ASCII literal to onBanReceived. This literal is also bound
        // for CircleDetailFriendFragment.onUnmute further down.
        if (CircleDetailFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("解除禁言")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((CircleDetailFragment) bindObject)
                                        .onUnbanReceived(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MatchBaskLive is checked only here. Like MatchSoccerContent, it handles game through
        // onGameEvent with no argument.
        if (MatchBaskLive.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("game")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MatchBaskLive) bindObject)
                                        .onGameEvent(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // CommentReplyFragment binds UpComment here and ReplayComment later, and both require a
        // detailCircleCommentBean.
        if (CommentReplyFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("UpComment")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // The bean is passed to onUpComment. Any other type on UpComment
                                // is dropped for this receiver, just as it is for
                                // CirclePostDetailFragment.
                                if (event instanceof detailCircleCommentBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((CommentReplyFragment) bindObject)
                                            .onUpComment(
                                             (detailCircleCommentBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is InformationDetail's second tag. ReportChange passes a String to event1.
        if (InformationDetail.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("ReportChange")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                if (event instanceof String) {
                                    //noinspection unchecked,ConstantConditions
                                    ((InformationDetail) bindObject)
                                            .event1(
                                             (String) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // For MainMyHomeContentNew, RefreshData calls refreshSchedule and does not pass the
        // payload.
        if (MainMyHomeContentNew.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("RefreshData")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainMyHomeContentNew) bindObject)
                                        .refreshSchedule(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MatchGameContentFragment binds CHANGEMATCH, RefreshData, RefreshMatch and
        // AppointmentChange, each with its own filter. CHANGEMATCH is all upper case and compared
        // exactly, so a poster that uses another case reaches nothing.
        if (MatchGameContentFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("CHANGEMATCH")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // Only a String is passed to onChangeMatch. Other payloads on
                                // CHANGEMATCH are dropped.
                                if (event instanceof String) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MatchGameContentFragment) bindObject)
                                            .onChangeMatch(
                                             (String) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // GOTOP is bound here for MainMyHomeContentNew and later for
        // FootBallOrBaseBallNewsFragment, and both call goTop with no argument.
        if (MainMyHomeContentNew.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("GOTOP")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainMyHomeContentNew) bindObject)
                                        .goTop(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MyFocus collects three subscriptions: FocusTeamChange and RefreshLeftList ignore their
        // payload, and UpdateFocusList needs a TeamBean. FocusTeamChange is a different tag from
        // FocusTeam, which only MainHomeContent binds.
        if (MyFocus.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("FocusTeamChange")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MyFocus) bindObject)
                                        .onFocusTeamChange(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is MainHomeContent's LoginOut handler, which calls loginOut. The matching
        // LoginSuccess handler for this type is the first MainHomeContent block above.
        if (MainHomeContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginOut")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainHomeContent) bindObject)
                                        .loginOut(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainMatch reacts to LoginSuccess with onLoginSuccess, and any payload triggers it.
        if (MainMatch.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginSuccess")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainMatch) bindObject)
                                        .onLoginSuccess(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // Sift requires a MainMatch.MatchBean, a type nested in MainMatch itself, and MainMatch is
        // the only type that binds this tag.
        if (MainMatch.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("Sift")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // Only a MatchBean is passed to onSift. Any other value is
                                // dropped, including a SiftFragment.GetMatchBean of the kind used
                                // on RefreshMatch.
                                if (event instanceof MainMatch.MatchBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MainMatch) bindObject)
                                            .onSift(
                                             (MainMatch.MatchBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainMatchFragment is checked only here. RefreshMatch hands a SiftFragment.GetMatchBean
        // to onRefreshMatch.
        if (MainMatchFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("RefreshMatch")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                if (event instanceof SiftFragment.GetMatchBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MainMatchFragment) bindObject)
                                            .onRefreshMatch(
                                             (SiftFragment.GetMatchBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // ChangeSeason with a SelectTimeBean is bound here for MainDataContentContent.changeSeason
        // and later for MainDataContent.onEvent1.
        if (MainDataContentContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("ChangeSeason")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                if (event instanceof SelectTimeBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MainDataContentContent) bindObject)
                                            .changeSeason(
                                             (SelectTimeBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is MainMatch's LoginOut handler. onLoginOut pairs with the onLoginSuccess
        // subscription above.
        if (MainMatch.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginOut")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainMatch) bindObject)
                                        .onLoginOut(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is MainActivity's third and last tag, and its PopGoalInfo payload is filtered
        // before popGoal is called.
        if (MainActivity.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("PopGoalInfo")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // Only a MsgExtra reaches popGoal.
                                if (event instanceof MsgExtra) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MainActivity) bindObject)
                                            .popGoal(
                                             (MsgExtra) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // ReSetPwdNew is checked only here, and LoginSuccess calls onLoginSuccess. ReSetPwd, a
        // separate type checked later, binds the same tag to loginSuccess.
        if (ReSetPwdNew.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginSuccess")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((ReSetPwdNew) bindObject)
                                        .onLoginSuccess(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MessageFragment binds four tags in generate: RefreshMessage, LoginOut, ClearRed and
        // LoginSuccess. Here LoginOut calls loginOut.
        if (MessageFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginOut")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MessageFragment) bindObject)
                                        .loginOut(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // RefreshData reaches MatchGameContentFragment.onRefreshData without a payload.
        if (MatchGameContentFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("RefreshData")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MatchGameContentFragment) bindObject)
                                        .onRefreshData(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is the fifth and last MainMatchContentContent tag. AppointmentChange passes the
        // EventBean to event1, whereas the other receivers of this tag use onAppointmentChange.
        if (MainMatchContentContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("AppointmentChange")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                if (event instanceof EventBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MainMatchContentContent) bindObject)
                                            .event1(
                                             (EventBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainGameContentContent binds RefreshData, LoginOut, AppointmentChange and LoginSuccess,
        // one subscription each. Here RefreshData calls onRefreshData.
        if (MainGameContentContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("RefreshData")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainGameContentContent) bindObject)
                                        .onRefreshData(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MatchGameContentFragment's RefreshMatch handler receives the same GetMatchBean as
        // MainMatchContentContent and MainMatchFragment.
        if (MatchGameContentFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("RefreshMatch")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                if (event instanceof SiftFragment.GetMatchBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MatchGameContentFragment) bindObject)
                                            .onRefreshMatch(
                                             (SiftFragment.GetMatchBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainFriend is the only RefreshMessage receiver that reads the payload.
        if (MainFriend.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("RefreshMessage")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // The check is against the raw List type, so a List with any
                                // element type passes and is handed to eventReceive without
                                // element checks. A value that is not a List is dropped here,
                                // although it still triggers MessageFragment and
                                // SystemListFragment.
                                if (event instanceof List) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MainFriend) bindObject)
                                            .eventReceive(
                                             (List) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // SiftFragment is checked only here. It shares siftMatchOfFocus and its EventBean filter
        // with SiftMatchFragment.
        if (SiftFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("siftMatchOfFocus")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                if (event instanceof EventBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((SiftFragment) bindObject)
                                            .onSiftMatchOfFocus(
                                             (EventBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is MyFocus's second tag.
        if (MyFocus.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("UpdateFocusList")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // Only a TeamBean reaches updateFocusList, and any other value on
                                // UpdateFocusList is dropped.
                                if (event instanceof TeamBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MyFocus) bindObject)
                                            .updateFocusList(
                                             (TeamBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is AllComment's CommentStateChange handler, with the same CommentChange filter as
        // InformationDetail and MatchComment.
        if (AllComment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("CommentStateChange")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                if (event instanceof CommentChange) {
                                    //noinspection unchecked,ConstantConditions
                                    ((AllComment) bindObject)
                                            .onEvent(
                                             (CommentChange) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is SquareFragment's second tag. LoginSuccess calls loginSuccess, paired with its
        // loginOut above.
        if (SquareFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginSuccess")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((SquareFragment) bindObject)
                                        .loginSuccess(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainDataContent is checked only here. ChangeSeason passes the SelectTimeBean to
        // onEvent1.
        if (MainDataContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("ChangeSeason")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                if (event instanceof SelectTimeBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MainDataContent) bindObject)
                                            .onEvent1(
                                             (SelectTimeBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MyCollect is checked only here. ChangeCollect requires a StateChange, so a String posted
        // on it, which is the payload type of the similarly named CollectChange, is dropped.
        if (MyCollect.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("ChangeCollect")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                if (event instanceof StateChange) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MyCollect) bindObject)
                                            .onCollectChange(
                                             (StateChange) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainMyHomeContent is checked only here, and RefreshData calls refreshData3. It is a
        // separate type from MainMyHomeContentNew, which handles RefreshData through
        // refreshSchedule.
        if (MainMyHomeContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("RefreshData")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainMyHomeContent) bindObject)
                                        .refreshData3(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // banCircle is bound only for CircleDetailFragment and calls onBanCircle with no argument.
        if (CircleDetailFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("banCircle")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((CircleDetailFragment) bindObject)
                                        .onBanCircle(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is MainMatch's last tag.
        if (MainMatch.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("SelectReservation")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // SelectReservation passes a String to selectReservation, and
                                // other payloads are dropped.
                                if (event instanceof String) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MainMatch) bindObject)
                                            .selectReservation(
                                             (String) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is CircleDetailFriendFragment's second non-ASCII tag. It is the same literal that
        // CircleDetailFragment binds to onUnbanReceived, and here it calls onUnmute.
        if (CircleDetailFriendFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("解除禁言")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((CircleDetailFriendFragment) bindObject)
                                        .onUnmute(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MatchGameContent is checked only here. Its tag, CourseEmpty, is shared with LeagueInfo,
        // and onCourseEmpty takes no argument.
        if (MatchGameContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("CourseEmpty")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MatchGameContent) bindObject)
                                        .onCourseEmpty(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // ReplayComment is bound only here. It is a different tag from GoReplay, which
        // CirclePostDetailFragment binds with the same payload type.
        if (CommentReplyFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("ReplayComment")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                if (event instanceof detailCircleCommentBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((CommentReplyFragment) bindObject)
                                            .onReplayComment(
                                             (detailCircleCommentBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // ClearRed is bound only for MessageFragment.
        if (MessageFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("ClearRed")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // The String payload is passed to clearRedEvent, and a value of
                                // any other type is dropped.
                                if (event instanceof String) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MessageFragment) bindObject)
                                            .clearRedEvent(
                                             (String) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is MatchDetail's second tag. EXIT is upper case, compared exactly, and calls
        // onExitReceive whatever the payload.
        if (MatchDetail.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("EXIT")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MatchDetail) bindObject)
                                        .onExitReceive(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MatchIndexDetailFragment is checked only here. Its tag is a non-ASCII literal bound
        // nowhere else in generate, and any value calls event1.
        if (MatchIndexDetailFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("指数刷新")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MatchIndexDetailFragment) bindObject)
                                        .event1(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MatchComment's CommentStateChange handler passes the CommentChange to onEvent.
        if (MatchComment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("CommentStateChange")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                if (event instanceof CommentChange) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MatchComment) bindObject)
                                            .onEvent(
                                             (CommentChange) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainMyHomeCollect's LoginSuccess handler, onLoginSuccess, pairs with its onLoginOut
        // subscription above.
        if (MainMyHomeCollect.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginSuccess")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainMyHomeCollect) bindObject)
                                        .onLoginSuccess(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainGameContentContent handles LoginOut with onLoginOut and passes no payload.
        if (MainGameContentContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginOut")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainGameContentContent) bindObject)
                                        .onLoginOut(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is MessageFragment's LoginSuccess handler, the last of its four tags.
        if (MessageFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginSuccess")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MessageFragment) bindObject)
                                        .loginSuccess(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // AccountData binds UpdateInfo here, with no payload, and DataChange later, which needs a
        // DataChangeBean.
        if (AccountData.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("UpdateInfo")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((AccountData) bindObject)
                                        .onUpdateInfo(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainVideoContent is checked only here. LoginSuccess calls its no-argument onEvent.
        if (MainVideoContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginSuccess")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainVideoContent) bindObject)
                                        .onEvent(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // Login is checked only here. LoginSuccess calls loginSuccess on the bound Login object.
        if (Login.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginSuccess")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((Login) bindObject)
                                        .loginSuccess(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainHomeContent's RefreshData handler calls refreshData2 with nothing passed.
        if (MainHomeContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("RefreshData")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainHomeContent) bindObject)
                                        .refreshData2(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is MainGameContentContent's AppointmentChange handler, with the same EventBean
        // filter as the other receivers of this tag.
        if (MainGameContentContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("AppointmentChange")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                if (event instanceof EventBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MainGameContentContent) bindObject)
                                            .onAppointmentChange(
                                             (EventBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is CircleDetailFriendFragment's third tag, a non-ASCII literal bound nowhere else
        // in generate. Any value calls onRefreshFriendList.
        if (CircleDetailFriendFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("刷新球友列表")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((CircleDetailFriendFragment) bindObject)
                                        .onRefreshFriendList(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // CircleDetailFragment binds the same literal that CircleDetailFriendFragment binds to
        // onMute, and here it calls onBanReceived.
        if (CircleDetailFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("禁言")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((CircleDetailFragment) bindObject)
                                        .onBanReceived(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is MyFocus's last tag. RefreshLeftList calls refreshLeftList with no argument.
        if (MyFocus.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("RefreshLeftList")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MyFocus) bindObject)
                                        .refreshLeftList(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // FootBallOrBaseBallNewsFragment is checked only here. GOTOP calls goTop, as in the
        // MainMyHomeContentNew block above.
        if (FootBallOrBaseBallNewsFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("GOTOP")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((FootBallOrBaseBallNewsFragment) bindObject)
                                        .goTop(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainHomeContent's FocusTeam handler calls focusTeam with no payload.
        if (MainHomeContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("FocusTeam")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainHomeContent) bindObject)
                                        .focusTeam(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // The tag is spelled RefreshAttenation while the method is onRefreshAttention. The literal
        // must match the posting side exactly as written.
        if (MainMyHomeCollect.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("RefreshAttenation")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainMyHomeCollect) bindObject)
                                        .onRefreshAttention(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is AccountData's second tag.
        if (AccountData.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("DataChange")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // A DataChangeBean is passed to dataChange, and anything else on
                                // DataChange is dropped.
                                if (event instanceof DataChangeBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((AccountData) bindObject)
                                            .dataChange(
                                             (DataChangeBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // ChatRoomFragment binds ChatRoomComment with a String here and LoginSuccess later.
        if (ChatRoomFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("ChatRoomComment")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                // Only a String goes to onChatRoomComment, and a value of another
                                // type is dropped without a call.
                                if (event instanceof String) {
                                    //noinspection unchecked,ConstantConditions
                                    ((ChatRoomFragment) bindObject)
                                            .onChatRoomComment(
                                             (String) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // ReSetPwd is checked only here. LoginSuccess calls loginSuccess.
        if (ReSetPwd.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginSuccess")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((ReSetPwd) bindObject)
                                        .loginSuccess(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // MainMyHome is checked only here. Its literal is distinct from the one
        // MainMyHomeContentNew binds to setGuide, and any value calls event with no argument.
        if (MainMyHome.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("引导页结束")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainMyHome) bindObject)
                                        .event(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is ChatRoomFragment's second tag. LoginSuccess calls onLoginSuccess.
        if (ChatRoomFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginSuccess")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((ChatRoomFragment) bindObject)
                                        .onLoginSuccess(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // This is MainGameContentContent's last tag. LoginSuccess calls onLoginSuccess.
        if (MainGameContentContent.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("LoginSuccess")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                //noinspection unchecked,ConstantConditions
                                ((MainGameContentContent) bindObject)
                                        .onLoginSuccess(
                                        );
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // The final check binds AppointmentChange for MatchGameContentFragment with an EventBean,
        // so it is the last subscription added to the binder for that type.
        if (MatchGameContentFragment.class.
                isAssignableFrom(bindObject.getClass())) {

            apolloBinder.add(
                    Apollo.toFlowable("AppointmentChange")
                            .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
                            .subscribeWith(new DisposableSubscriber<Object>() {
                        @Override
                        public void onNext(Object event) {
                            try {
                                if (event instanceof EventBean) {
                                    //noinspection unchecked,ConstantConditions
                                    ((MatchGameContentFragment) bindObject)
                                            .onAppointmentChange(
                                             (EventBean) event
                                            );
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    }));
        }


        // The binder is returned whether or not any check matched. The caller owns it and, through
        // it, every subscription started above. Those subscriptions keep running, and keep
        // bindObject reachable, until they are disposed or their streams end.
        return apolloBinder;
    }
}
