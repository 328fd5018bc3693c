/*
 * Turns a schedule response into today's EPG rows for one channel. The map is parsed into the
 * fragment's liveChannelScheduleModel. If its first entry belongs to liveFeed's channel, only
 * programs starting today are kept, a program running past midnight is cut to 23:59, and a filler
 * entry covers the time from midnight to the first program. An empty list whose name matches the
 * feed title is filled with 48 half-hour placeholders. An exception stops the work and is only
 * printed, and a null map does nothing.
 */
package com.zennolia.asiancrush.view.fragment

import com.zennolia.asiancrush.model.LiveChannelScheduleModel
import com.zennolia.asiancrush.model.LiveFeedModel
import com.zennolia.asiancrush.model.SchedulesModel
import com.zennolia.asiancrush.utils.convertMapToJSON
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Date

internal class LiveChannelsOnlyCallback(
    private val liveTvFragment: LiveTvFragment,
    private val gson: Gson,
    private val liveFeed: LiveFeedModel
) : Function1<Map<String, Any>?, Unit> {
    override fun invoke(mapResonse: Map<String, Any>?) {
        var scheduleStartTimestamp: Long?
        mapResonse?.let {
            // The map goes through JSON text so that Gson can bind it to the model class.
            liveTvFragment.liveChannelScheduleModel = gson.fromJson(
                mapResonse.convertMapToJSON().toString(),
                LiveChannelScheduleModel::class.java
            )
            try {
                if (liveTvFragment.liveChannelScheduleModel.list!!.isNotEmpty()) {
                    // Only the first entry's channelId is checked against the feed id. If they
                    // differ, nothing is stored, but the layout is still refreshed.
                    if (liveFeed.id!! == liveTvFragment.liveChannelScheduleModel.list!![0].channelId) {
                        liveTvFragment.schedulesModelList = java.util.ArrayList<SchedulesModel>()
                        for (schedule in liveTvFragment.liveChannelScheduleModel.list!!) {
                            // Days are compared as strings formatted by dateformatter, so
                            // todayDate must use the same format.
                            liveTvFragment.programStartDate =
                                liveTvFragment.dateformatter.format(schedule.scheduleTimestamp)
                            liveTvFragment.programEndDate =
                                liveTvFragment.dateformatter.format(schedule.scheduleEndTimestamp)
                            liveTvFragment.programEndTime =
                                liveTvFragment.timeformatter.format(schedule.scheduleEndTimestamp)

                            // set program end time to 23:59 in case the program ends the next day
                            if (liveTvFragment.todayDate == liveTvFragment.programStartDate &&
                                liveTvFragment.programEndDate != liveTvFragment.todayDate
                            ) {
                                // today is a shared Date set to 23:59 of its own day, with its
                                // seconds kept. For example, a program from 23:00 to 01:00 gets
                                // that end time and is flagged endNextDay.
                                liveTvFragment.today.hours = 23
                                liveTvFragment.today.minutes = 59
                                schedule.endNextDay = true
                                schedule.scheduleEndTimestamp = liveTvFragment.today.time
                            }
                            // Programs that started on any other day are dropped, including ones
                            // that run over from yesterday.
                            if (liveTvFragment.todayDate == liveTvFragment.programStartDate) {
                                liveTvFragment.schedulesModelList.add(
                                    schedule
                                )
                            }
                        }
                        // A filler is added only when the first kept program does not start at
                        // "00:00" as timeformatter formats it.
                        if (liveTvFragment.schedulesModelList.size > 0 &&
                            liveTvFragment.timeformatter.format(
                                liveTvFragment.schedulesModelList[0].scheduleTimestamp
                            ) != "00:00"
                        ) {
                            // The pattern expects todayDate in dd/MM/yyyy form. A parse failure
                            // throws and is caught below.
                            val pastProgramTimestamp = "${liveTvFragment.todayDate} 00:00:00"
                            val date: Date? = SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(
                                pastProgramTimestamp
                            )
                            scheduleStartTimestamp = date?.time

                            liveTvFragment.pastProgram = SchedulesModel()
                            liveTvFragment.pastProgram.channelId = "0"
                            liveTvFragment.pastProgram.scheduleTimestamp = scheduleStartTimestamp
                            liveTvFragment.pastProgram.scheduleEndTimestamp =
                                liveTvFragment.schedulesModelList[0].scheduleTimestamp
                            // Milliseconds are turned into seconds. For example, a first program
                            // at 06:00 gives 21,600,000 ms, which is 21600 seconds.
                            liveTvFragment.pastProgram.durationInSeconds =
                                ((liveTvFragment.schedulesModelList[0].scheduleTimestamp!! - scheduleStartTimestamp!!).toInt()) / 1000
                            liveTvFragment.schedulesModelList.add(
                                0,
                                liveTvFragment.pastProgram
                            )
                        }
                        // The filtered list replaces the parsed one and is attached to the feed,
                        // so the entries that were dropped are lost.
                        liveTvFragment.liveChannelScheduleModel.list =
                            liveTvFragment.schedulesModelList
                        liveFeed.scheduleModel =
                            liveTvFragment.liveChannelScheduleModel
                    }
                } else {
                    // In this branch the feed is matched by title, because an empty list has no
                    // channelId to compare.
                    if (liveFeed.title!! == liveTvFragment.liveChannelScheduleModel.name) {
                        if (liveTvFragment.liveChannelScheduleModel.list!!.isEmpty()) {
                            liveTvFragment.schedulesModelList = java.util.ArrayList<SchedulesModel>()
                            // Both Dates start from the current time with only the hours and
                            // minutes reset, so the current seconds and milliseconds stay.
                            val tempStartTime = Date()
                            tempStartTime.minutes = 0
                            tempStartTime.hours = 0

                            val tempEndTime = Date()
                            tempEndTime.hours = 0
                            tempEndTime.minutes = 30
                            // 48 slots of 30 minutes cover 24 hours, and each slot has a
                            // durationInSeconds of 1800. Date rolls minutes above 59 into hours,
                            // so 00:30 plus 30 minutes becomes 01:00.
                            for (i in 0 until 48) {
                                val model = SchedulesModel()
                                model.channelId = liveFeed.id
                                model.title = liveFeed.title
                                model.scheduleTimestamp = tempStartTime.time
                                model.scheduleEndTimestamp = tempEndTime.time
                                model.durationInSeconds =
                                    ((tempEndTime.time - tempStartTime.time) / 1000).toInt()
                                tempStartTime.minutes = tempStartTime.minutes + 30
                                tempEndTime.minutes = tempEndTime.minutes + 30
                                liveTvFragment.schedulesModelList.add(model)
                            }
                            liveTvFragment.liveChannelScheduleModel.list =
                                liveTvFragment.schedulesModelList
                            liveFeed.scheduleModel =
                                liveTvFragment.liveChannelScheduleModel
                        }
                    }
                }
                // This runs after either branch and redraws from the whole liveFeedsList, not only
                // from this feed.
                liveTvFragment.liveEPGScheduleListLayout.setData(liveTvFragment.liveFeedsList)
            } catch (e: java.lang.Exception) {
                // An exception, such as a null list, id or title hit by the !! checks, skips the
                // layout refresh.
                e.printStackTrace()
            }
        }
    }
}
