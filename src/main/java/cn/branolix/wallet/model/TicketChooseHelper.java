package cn.branolix.wallet.model;

import android.util.Log;

import cn.branolix.wallet.bean.TicketDetailBean;

import com.luki.x.XLog;

import java.util.ArrayList;
import java.util.List;

public class TicketChooseHelper {

    private static final String TAG = "TicketChooseHelper";

    public static final int TICKET_MONEY_AND_TICKET_ID = -1;

    /**
     * Filters by amount only, not by status. A null list gives a new empty list. Money of 0 or
     * less returns the given list itself, not a copy.
     */
    public static List<TicketDetailBean> getAvailableTickets(long money,List<TicketDetailBean> ticketList){

        List<TicketDetailBean> availableTickets = new ArrayList<>();
        if(ticketList != null){
            if(money <= 0){//金额不大于0时全部可用
                availableTickets = ticketList;
            }else{
                for(TicketDetailBean ticket : ticketList){
                    if(ticket.isAmountMatched(money)){
                        availableTickets.add(ticket);
                    }
                }
            }

        }

        return availableTickets;
    }

    public static int getAvailableTicketsNum(long money,List<TicketDetailBean> ticketList){
        return getAvailableTickets(money,ticketList).size();
    }

    /**
     * Puts usable tickets first and unusable ones (status 0 or amount mismatch) after, each group
     * keeping its original order. For example, A (unusable), B, C gives B, C, A. Money of 0 or
     * less returns the given list unchanged.
     */
    public static List<TicketDetailBean> sortTickets(long money,List<TicketDetailBean> ticketList){

        List<TicketDetailBean> resortTickets = new ArrayList<>();
        if(ticketList != null){
            if(money <= 0){//金额不大于0时全部可用，不进行排序
                resortTickets = ticketList;
            }else{
                List<TicketDetailBean> availableTickets = new ArrayList<>();
                List<TicketDetailBean> unAvailableTickets = new ArrayList<>();

                //给可用的券和不可用的券分类
                for(TicketDetailBean ticket : ticketList){
                    if(ticket.status == 0 || !ticket.isAmountMatched(money)){//券不可用
                        unAvailableTickets.add(ticket);
                    }else{
                        availableTickets.add(ticket);
                    }
                }
                //放在一起
                resortTickets.addAll(availableTickets);
                resortTickets.addAll(unAvailableTickets);
            }
        }
        return resortTickets;
    }

    /**
     * Prefers the highest-rate increase-rate ticket, then the largest-amount cash ticket. Ties go
     * to the later endTime, and a full tie keeps the earlier ticket. Returns null when no ticket
     * qualifies.
     */
    public static TicketDetailBean getBestTicket(long money,List<TicketDetailBean> ticketList){

        TicketDetailBean bestTicket = null;
        List<TicketDetailBean> availableTickets =  TicketChooseHelper.getAvailableTickets(money,ticketList);

        //如果有可用的加息券，选加息率最高的；若加息率一样，选截止日期最晚的
        double rate = 0;
        long endTime = 0;
        for(TicketDetailBean ticket:availableTickets){
            if(ticket.isIncreaseRateTicket()){//加息券
                if(ticket.rate > rate || (ticket.rate == rate && ticket.endTime > endTime)){
                    bestTicket = ticket;
                    rate = ticket.rate;
                    endTime = ticket.endTime;
                }
            }
        }
        //加息券都没有，找出现金券中金额最大的；若金额一样，选截止日期最晚的
        if(bestTicket == null){
            // From here on, rate holds the cash amount used for comparison.
            rate = 0;
            endTime = 0;
            for(TicketDetailBean ticket:availableTickets){
                if(ticket.isRedPacketTicket()){//现金券
                    if(ticket.amount > rate || (ticket.amount == rate && ticket.endTime > endTime)){
                        bestTicket = ticket;
                        rate = ticket.amount;
                        endTime = ticket.endTime;
                    }
                }
            }
        }

        if(bestTicket != null){
            XLog.d(TAG,"get best ticket:"+bestTicket.toString());
        }else{
            XLog.d(TAG,"no available ticket is find");
        }

        return bestTicket;
    }

    /**
     * Checks the amount only, not the status.
     */
    public static boolean isAvailable(TicketDetailBean ticket, long money) {
        Log.d("result","isAvailable");
        return ticket.isAmountMatched(money);

    }
}
