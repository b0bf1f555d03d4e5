/*
 * Lists personal or system messages page by page and tracks their read state from three sources:
 * the server's flag, a local database row per message id, and a stored top id at or below which
 * every message counts as read. onGetData fetches ten messages, reconciles each one through
 * changeTypeStatus on a background executor, then hands the list to finishLoadData on the main
 * thread. onItemClick marks the tapped message read locally, and also on the server when it is an
 * unread personal message, then opens it and closes the others. MarkAllMessageRead updates the
 * database and the list, then stores the server's highest id. Subclasses choose the kind through
 * getmessageType.
 */
package cn.branolix.wallet.adapter;

import cn.branolix.wallet.BR;
import cn.branolix.wallet.R;
import cn.branolix.wallet.adapter.base.StoneBaseBindingAdapter;
import cn.branolix.wallet.bean.Messageinfo;
import cn.branolix.wallet.bean.PersonMessage;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.constant.Constants;
import cn.branolix.wallet.databinding.FragmentSystemMessageItemBinding;
import cn.branolix.wallet.model.MessageCenterDBManager;
import cn.branolix.wallet.model.StoneDBHelper;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.ExecResult;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.utils.BaseSubscriber;
import cn.branolix.wallet.utils.SharedPreferencesUtil;

import com.luki.x.task.AsyncResult;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class AbstractMessageAdapter extends StoneBaseBindingAdapter<PersonMessage, FragmentSystemMessageItemBinding> {
    /**
     * The server and the database both use 0 for unread and 1 for read.
     */
    private static final int UNREAD = 0;

    private Async<List<PersonMessage>> mMessageTask;
    private Async<Messageinfo> noticeTask;
    private MessageCenterDBManager centerDBManager;

    /**
     * These preferences hold the top message ids that MarkAllMessageRead writes and
     * changeTypeStatus reads.
     */
    private SharedPreferencesUtil SPU = SharedPreferencesUtil.getInstance();


    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_system_message_item;
    }

    @Override
    protected int bindingVariableID() {
        return BR.personMessage;
    }

    @Override
    protected void onGetData(int pageIndex) {
        // All three are created together on the first load, so noticeTask is null until onGetData
        // has run once. Both onItemClick and MarkAllMessageRead use it.
        if (mMessageTask == null) {
            noticeTask = new Async<>(xListView.getContext());
            mMessageTask = new Async<>(xListView.getContext());
            centerDBManager = StoneDBHelper.getInstance().getMessageCenterDBManager();

        }
        // This requests a page size of 10 for the current kind.
        Task.getPeronalMessage(mMessageTask, pageIndex, 10, getmessageType(), new Async.TaskBack<List<PersonMessage>>() {
            @Override
            public void onSuccess(final List<PersonMessage> result) {
                if (result != null) {
                    rx.Observable.create(new rx.Observable.OnSubscribe<Void>() {
                        @Override
                        public void call(rx.Subscriber<? super Void> subscriber) {
                            // An unsubscribed caller skips the database work entirely.
                            if (subscriber.isUnsubscribed()) {
                                return;
                            }

                            for (int i = 0; i < result.size(); i++) {
                                PersonMessage resultBean = result.get(i);
                                // "person" maps to type 0 (personal), and any other string maps to
                                // system.
                                if (getmessageType().equals("person")) {
                                    changeTypeStatus(resultBean, 0);
                                } else {
                                    changeTypeStatus(resultBean, 1);
                                }
                            }

                            // Completion is observed on the main thread, so finishLoadData
                            // receives the list only after every item's status has been
                            // reconciled.
                            subscriber.onCompleted();
                        }
                    })
                            .subscribeOn(Schedulers.from(Constants.THREAD_EXECUTOR))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<Void>() {
                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    finishLoadData(result);
                                }
                            });
                }
                // The refresh and load-more indicators stop right away, before the background
                // reconciliation finishes. A null result never reaches finishLoadData.
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }

            @Override
            public void onResult(AsyncResult<ExecResult<List<PersonMessage>>> super_result) {
                // Both indicators are stopped here too before the base handling runs.
                xListView.stopRefresh();
                xListView.stopLoadMore();
                super.onResult(super_result);
            }

            @Override
            public void onFailed(int status, String error) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        });
    }


    /**
     * type 0 is personal and anything else is system. An id at or below the stored top id (default
     * 0) is forced read, since mark-all covered it. An unread id with no database row (-1) is
     * recorded and stays unread, and a read one keeps the server flag. Otherwise the stored status
     * replaces the server flag.
     */
    private void changeTypeStatus(PersonMessage resultBean, int type) {
        int redstatus;
        if (type == 0) {
            redstatus = centerDBManager.queryPersonalMessageStatus((int) resultBean.id);
            resultBean.ispersonMessage = true;
            if (resultBean.id <= SPU.get("personal_top_message", 0)) {
                resultBean.isRead = 1;
            } else {
                if (redstatus == -1 && resultBean.isRead == UNREAD) {
                    // Recording the unread row means that on a later load redstatus is 0 instead
                    // of -1.
                    StoneDBHelper.getInstance().getMessageCenterDBManager().insertPersonalRecord((int) resultBean.id, resultBean.isRead);
                } else if (redstatus != -1) {
                    resultBean.isRead = redstatus;
                }
            }
        } else {
            redstatus = centerDBManager.querySystemMessageStatus((int) resultBean.id);
            resultBean.ispersonMessage = false;
            if (resultBean.id <= SPU.get("system_top_message", 0)) {
                resultBean.isRead = 1;
            } else {
                if (redstatus == -1 && resultBean.isRead == UNREAD) {
                    StoneDBHelper.getInstance().getMessageCenterDBManager().insertSystemRecord((int) resultBean.id, resultBean.isRead);
                } else if (redstatus != -1) {
                    resultBean.isRead = redstatus;
                }
            }
        }
    }

    public abstract String getmessageType();

    @Override
    public void onItemClick(final int position) {
        final PersonMessage bean = mData.get(position);
        // The server is told only about unread personal messages. For system messages, the read
        // state is saved only in the local database.
        if (bean.isRead == UNREAD && getmessageType().equals("person")) {
            Task.NoticeServiceHasRed(noticeTask, (int) mData.get(position).id, getmessageType(), new Async.TaskBack<Messageinfo>() {
                @Override
                public void onSuccess(Messageinfo result) {

                }
            });

        }
        // The database write runs off the main thread, for the message tapped.
        rx.Observable.create(new rx.Observable.OnSubscribe<Void>() {
            @Override
            public void call(rx.Subscriber<? super Void> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    if (getmessageType().equals("person")) {
                        StoneDBHelper.getInstance().getMessageCenterDBManager().updatePersonalMessage2ReadStatus((int) bean.id);
                    } else {
                        StoneDBHelper.getInstance().getMessageCenterDBManager().updateSystemMessage2ReadStatus((int) bean.id);
                    }
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.from(Constants.THREAD_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber());

        if (getmessageType().equals("person")) {
            mData.get(position).ispersonMessage = true;
        } else {
            mData.get(position).ispersonMessage = false;
        }


        // The local flag is set at once, so the redraw below shows the message as read before the
        // database write finishes.
        bean.isRead = 1;
        for (int i = 0; i < mData.size(); i++) {
            PersonMessage resultBean = mData.get(i);
            if (resultBean != null) {
                mData.get(i).isRead = resultBean.isRead;
            }
            // Only one message is open at a time. Tapping an open message closes it, and tapping
            // another opens it and closes the rest.
            if (i == position) {
                mData.get(i).isOpen = !mData.get(i).isOpen;
            } else {
                mData.get(i).isOpen = false;
            }
        }

        notifyDataSetChanged();
        // The screen redraws first, then event "31" is reported for every tap.
        StatisticBean.onEvent("31", "1");
    }

    /**
     * type 0 updates the personal table and any other value updates the system table. The
     * preference key, however, is chosen later by getmessageType.
     */
    public void MarkAllMessageRead(final int type) {
        rx.Observable.create(new rx.Observable.OnSubscribe<Void>() {
            @Override
            public void call(rx.Subscriber<? super Void> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                if (type == 0) {
                    StoneDBHelper.getInstance().getMessageCenterDBManager().updateallPersonalMessage2ReadStatus();
                    // mData is changed on the executor thread, and the list is redrawn only in
                    // onCompleted on the main thread.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).isRead = 1;
                        mData.get(i).ispersonMessage = true;
                    }
                } else {
                    StoneDBHelper.getInstance().getMessageCenterDBManager().updateAllSystemMessage2ReadStatus();
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).isRead = 1;
                        mData.get(i).ispersonMessage = false;
                    }
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.from(Constants.THREAD_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        notifyDataSetChanged();
                    }
                });
        // An id of -1 asks the server to mark all messages read. The returned maxMessageId becomes
        // the top id that changeTypeStatus uses to force older ids to read on later loads.
        Task.NoticeServiceHasRed(noticeTask, -1, getmessageType(), new Async.TaskBack<Messageinfo>() {
            @Override
            public void onSuccess(Messageinfo result) {
                if (getmessageType().equals("person")) {
                    SPU.put("personal_top_message", result.maxMessageId);
                } else {
                    // For system messages, the message count is also stored and the status flag is
                    // set to true.
                    SPU.put("system_top_message", result.maxMessageId);
                    SPU.put("message_count", result.messageCount);
                    SPU.put("status",true);
                }
            }

            @Override
            public void onFailed(int status, String error) {

            }
        });
    }


}
