/*
 * Saves and restores per-element state for the w1_2 elements of an e_2 context, in two paired
 * calls. updateThreadContext returns a token that must later be passed to restoreThreadContext.
 * The token is NO_THREAD_ELEMENTS when there are no such elements, the single element's i result
 * when there is one, or a ThreadState holding every element's i result when there are several.
 */
package threadcontext

import androidx.lifecycle.t_2
import ga.e_2
import ya.w1_2

@JvmField
val NO_THREAD_ELEMENTS = t_2("NO_THREAD_ELEMENTS")

internal fun e_2.restoreThreadContext(oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        // Restore in reverse order of the update
        var i = oldState.elements.size - 1
        while (i >= 0) {
            val element = oldState.elements[i]!!
            element.o(oldState.values[i])
            --i
        }
        return
    }
    
    (fold(null, threadElementFinder) as w1_2<Any?>).o(oldState)
}

@JvmField
internal val threadElementFinder = { found: w1_2<*>?, element: e_2.b_2 ->
    found ?: if (element is w1_2<*>) element else null
}

// Counts the thread context elements; a single element is kept as itself instead of a count
@JvmField
val elementCounter = { c: Any?, element: e_2.b_2 ->
    if (element is w1_2<*>) {
        // Starting from 0, the first match turns the accumulator into the element itself. The
        // second finds a non-Int, so the cast yields 1 and the count becomes 2; a third match
        // gives 3.
        val count = c as? Int ?: 1
        if (count == 0) element else count + 1
    } else c
}

internal fun e_2.updateThreadContext(oldState: Any?): Any? {
    var state = oldState
    if (state == null) state = fold(0, elementCounter)!!
    if (state === 0) return NO_THREAD_ELEMENTS

    return when (state) {
        is Int -> {
            val threadState = ThreadState(this, state)
            fold(threadState, threadNameCollector)
        }
        else -> (state as w1_2<Any?>).i(this)
    }
}

@JvmField
internal val threadNameCollector: (ThreadState, e_2.b_2) -> ThreadState = { state: ThreadState, element: e_2.b_2 ->
    if (element is w1_2<*>) {
        val s = (element as w1_2<Any?>).i(state.context)
        state.values[state.index] = s
        // index advances only on matches, so values and elements stay aligned slot by slot for the
        // reverse restore.
        state.elements[state.index++] = element
    }

    state
}
