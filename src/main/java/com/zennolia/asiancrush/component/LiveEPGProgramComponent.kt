/*
 * Draws one program cell of a live TV guide: a fixed-height box whose width grows with the
 * program's length, showing the start time, the duration and a one-line title, with a thin colored
 * bar on its right edge. The constructor builds the whole view tree once through initComponent.
 * setData then fills and styles that tree for a schedule entry, so the same cell can be given new
 * data again. Styling depends on whether the program is current, past or future compared with the
 * moment the cell was created, held in today. A tap goes to whichever callback
 * onProgramClickListener stored last.
 */
package com.zennolia.asiancrush.component

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomXSmallTextView
import com.zennolia.asiancrush.model.SchedulesModel
import com.zennolia.asiancrush.utils.LiveTvStyle
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.convertProgramTime
import com.zennolia.asiancrush.utils.currentProgramCellContainer
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.linearLayoutNoAlign
import com.zennolia.asiancrush.utils.programCellContainer
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign
import com.zennolia.asiancrush.utils.relativeLayoutParentRightAlign
import java.text.SimpleDateFormat
import java.util.Date

class LiveEPGProgramComponent : RelativeLayout {
    /**
     * Kotlin runs the property initializers (formatter, today, onClickListener) before this body,
     * so initComponent can rely on them.
     */
    constructor(contextVal: Context) : super(contextVal) {
        initComponent()
    }

    private lateinit var detailsLayout: LinearLayout
    private lateinit var timeDurationLayout: LinearLayout
    private lateinit var programTimeText: CustomXSmallTextView
    private lateinit var programDurationText: CustomXSmallTextView
    private lateinit var programTitleText: CustomXSmallTextView
    private lateinit var view: View
    private lateinit var viewLayout: RelativeLayout
    private lateinit var relativeLayoutParams: RelativeLayout.LayoutParams
    /**
     * Formats epoch milliseconds as a 24-hour hour:minute start time in the default time zone; for
     * example, a start at 9:05 pm local time prints 21:05.
     */
    private var formatter = SimpleDateFormat("HH:mm")
    private var startDateAdjusted: Long = 0
    private var endDateAdjusted: Long = 0
    /**
     * Program length in whole seconds, truncated by the division in setData.
     */
    private var duration: Int = 0
    private var fontSize = 0

    private var onClickListener: (() -> Unit)? = null
    /**
     * Set when the cell is constructed, not on each setData call, so a cell kept alive across a
     * program boundary still classifies programs by its creation time.
     */
    private var today = Date()



    private fun initComponent() {
        detailsLayout = LinearLayout(context)
        timeDurationLayout = LinearLayout(context)
        programTimeText = CustomXSmallTextView(context)
        programDurationText = CustomXSmallTextView(context)
        programTitleText = CustomXSmallTextView(context)
        view = View(context)
        viewLayout = RelativeLayout(context)
        relativeLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Adds 4 dp above and below the cell; setData later resizes this same params object
        // through layoutParams.
        relativeLayoutParams.setMargins(0, dpToPx(context, 4), 0, dpToPx(context, 4))

        setLayoutParams(relativeLayoutParams)
        // The lambda reads onClickListener at tap time, so a callback registered after
        // construction still fires; with none set, a tap does nothing.
        setOnClickListener{
            onClickListener?.invoke()
        }

        // Details layout
        detailsLayout.orientation = LinearLayout.VERTICAL
        addView(
                relativeLayoutNoAlign(
                context, detailsLayout,
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 10, 0, 0, 0, 0, 0, 0, 0
            )
        )

        timeDurationLayout.orientation = LinearLayout.HORIZONTAL
        detailsLayout.addView(
                linearLayoutNoAlign(
                context, timeDurationLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 10, 0, 0, 0, 0
            )
        )
        timeDurationLayout.addView(linearLayoutNoAlign(context, programTimeText, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 5, 0, 0, 0, 0, 0, 0))
        timeDurationLayout.addView(linearLayoutNoAlign(context, programDurationText, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        // Program Title Text
        programTitleText.ellipsize = TextUtils.TruncateAt.END
        // A single line with an end ellipsis cuts a long title to fit the cell's computed width
        // instead of wrapping it.
        programTitleText.textAlignment = View.TEXT_ALIGNMENT_CENTER
        programTitleText.isSingleLine = true
        programTitleText.maxLines = 1
        detailsLayout.addView(
            linearLayoutNoAlign(context, programTitleText, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 2, 0, 10, 0, 0, 0, 0)
        )

        // Right side bar
        addView(relativeLayoutParentRightAlign(context, viewLayout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        // A colored view with a width argument of 2 sits inside a container pinned to the cell's
        // right edge and forms the side bar.
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.live_tv_bg_clr))
        viewLayout.addView(relativeLayoutNoAlign(context, view, 2, RelativeLayout.LayoutParams.WRAP_CONTENT))
    }
    fun onProgramClickListener(onClick: () -> Unit) {
        this.onClickListener = onClick
    }

    fun setData(schedulesModel: SchedulesModel) {
        // Both timestamps must be non-null epoch milliseconds, or this throws; they are compared
        // directly with today.time below.
        startDateAdjusted = schedulesModel.scheduleTimestamp!!
        endDateAdjusted = schedulesModel.scheduleEndTimestamp!!
        // Converts milliseconds to whole seconds: a 30-minute slot, where end minus start is
        // 1,800,000 ms, gives 1800.
        duration = ((endDateAdjusted - startDateAdjusted) / 1000).toInt()

        // convertProgramTime must return non-null here. For example, if it returns 30 and the
        // per-minute width is 5, the cell becomes 150 dp wide.
        layoutParams.width = dpToPx(context, convertProgramTime(duration)!! * LiveTvStyle.INSTANCE.getPROGRAM_WIDTH_PER_MINUTE())
        // program-width = program time * program-width-per-minute
        layoutParams.height = dpToPx(context, 80)

        // Program Time
        val programTime = formatter.format(startDateAdjusted)

        var color = ""
        var titleColor = ""
        var durationColor = ""


        // Chosen on every call, with the tablet size used on tablets, and applied to all three
        // texts.
        fontSize = if (checkTablet(context)) LiveTvStyle.INSTANCE.getPROGRAM_TEXT_SIZE_TAB() else LiveTvStyle.INSTANCE.getPROGRAM_TEXT_SIZE()
        // Both bounds are inclusive, so a program that starts or ends exactly at today counts as
        // current. The later branches then reduce to now after end (past) or now before start
        // (future). If end precedes start and now falls between them, no branch matches: the
        // background stays as it was and the three colors stay empty strings.
        if (startDateAdjusted <= today.time && today.time <= endDateAdjusted) {
            background = currentProgramCellContainer(context)
            color = LiveTvStyle.INSTANCE.getCURRENT_PROGRAM_TIME_COLOR()
            titleColor = LiveTvStyle.INSTANCE.getCURRENT_PROGRAM_TITLE_COLOR()
            durationColor = LiveTvStyle.INSTANCE.getCURRENT_PROGRAM_DURATION_COLOR()
        } else if (today.time > startDateAdjusted && today.time > endDateAdjusted) {
            background = programCellContainer(context)
            // Past titles are dimmed to 40% opacity and future ones to 30% below; the current
            // branch does not set alpha.
            programTitleText.alpha = 0.4f
            color = LiveTvStyle.INSTANCE.getPAST_PROGRAM_TIME_COLOR()
            titleColor = LiveTvStyle.INSTANCE.getPAST_PROGRAM_TITLE_COLOR()
            durationColor = LiveTvStyle.INSTANCE.getPAST_PROGRAM_DURATION_COLOR()
        } else if (today.time < startDateAdjusted && today.time < endDateAdjusted) {
            background = programCellContainer(context)
            programTitleText.alpha = 0.3f
            color = LiveTvStyle.INSTANCE.getFUTURE_PROGRAM_TIME_COLOR()
            titleColor = LiveTvStyle.INSTANCE.getFUTURE_PROGRAM_TITLE_COLOR()
            durationColor = LiveTvStyle.INSTANCE.getFUTURE_PROGRAM_DURATION_COLOR()
        }

        // Program Title
        val programTitle = schedulesModel.title ?: ""

        // Duration
        var endTime = ""

        // Programs that end the next day hide the duration text and keep endTime empty; a reused
        // cell shows it again for any other program.
        if(schedulesModel.isEndNextDay){
            programDurationText.visibility  = View.GONE
        }
        else{
            programDurationText.visibility = View.VISIBLE
            // Shows the converted duration value with a min suffix; for example, 30 gives "30
            // min".
            endTime =  "${convertProgramTime(duration)} min"
        }

        // All three texts share one size and font; only their colors differ by program state.
        programTimeText.setResource(programTime, color, fontSize.toFloat(), LiveTvStyle.INSTANCE.getPROGRAM_TEXT_FONT())
        programTitleText.setResource(programTitle, titleColor, fontSize.toFloat(), LiveTvStyle.INSTANCE.getPROGRAM_TEXT_FONT())
        programDurationText.setResource(endTime, durationColor, fontSize.toFloat(), LiveTvStyle.INSTANCE.getPROGRAM_TEXT_FONT())
    }
}
