/*
 * Animated action button with three states, set through setButtonState: default shows the text on
 * a primary-colored card, progress collapses it, and active tints it green and fades in a check
 * mark. The collapse runs the MotionLayout transition to its end while rounding the card's corners
 * and fading the text out with the transition progress. Once the transition finishes, it hides the
 * text and fades out the whole container. The previous state is kept so that going from progress
 * to active does not start the collapse twice, and returning to default cancels the corner
 * animation and resets every visibility and alpha.
 */
package com.telbevex.ui.views

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.AMSApp.R
import timber.log.Timber

class DaltetraButton(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {
    /**
     * Each child lookup is lazy and asserted non-null, so it resolves on first use and throws if
     * the inflated layout lacks that id.
     */
    private val daltetraText: TextView by lazy {
        findViewById<TextView>(R.id.daltetra_button_text)!!
    }

    private val daltetraBell: ImageView by lazy {
        findViewById<ImageView>(R.id.daltetra_bell)!!
    }

    private val daltetraButtonContainer: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.daltetra_button_container)!!
    }

    private val daltetraCardView: CardView by lazy {
        findViewById<CardView>(R.id.daltetra_card_view)!!
    }

    private val daltetraButtonInnerLayout: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.daltetra_button_inner_layout)!!
    }

    private val daltetraButtonRoot: MotionLayout by lazy {
        findViewById<MotionLayout>(R.id.daltetra_button_root)!!
    }

    private val daltetraCheckContainer: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.daltetra_check_container)!!
    }

    /**
     * Kept so that DEFAULT_STATE can cancel a running corner-radius animation.
     */
    var roundAnimation: ObjectAnimator? = null
    /**
     * Read only to skip the collapse when ACTIVE_STATE follows PROGRESS_STATE.
     */
    private var previousState: Int = DEFAULT_STATE

    private var buttonState: Int = DEFAULT_STATE
    var onClick: () -> Unit = {}

    companion object {
        const val DEFAULT_STATE = 0
        const val ACTIVE_STATE = 1
        const val PROGRESS_STATE = 2

        @JvmStatic
        fun fadeButtonContainer(button: DaltetraButton) {
            val fadeAnimation =
                ObjectAnimator.ofFloat(button.daltetraButtonContainer, "alpha", 0f)
            fadeAnimation.duration = 500
            fadeAnimation.start()
        }

        @JvmStatic
        fun hideButtonRoot(button: DaltetraButton) {
            button.daltetraButtonRoot.visibility = View.GONE
        }
    }

    init {
        inflate(
            context,
            R.layout.layout_daltetra_button,
            this
        )

        // Must run after inflate, because setting the state touches the lazy views that look up
        // the inflated children.
        setButtonState(DEFAULT_STATE)

        // The click handler stays attached in every state; only the accessibility importance
        // changes.
        daltetraButtonContainer.setOnClickListener { onClick() }
    }

    fun getButtonState(): Int = buttonState

    fun setButtonState(state: Int) {
        // Recorded before the update, so setting the same state twice makes previousState equal to
        // it.
        previousState = buttonState
        buttonState = state

        when (state) {
            DEFAULT_STATE ->
                with(daltetraCardView) {
                    // Cancelling leaves the radius wherever the animation stopped, so it is then
                    // reset to the starting dimension.
                    roundAnimation?.cancel()

                    radius = resources.getDimension(R.dimen.daltetra_button_start_corner_radius)
                    daltetraButtonContainer.importantForAccessibility =
                        IMPORTANT_FOR_ACCESSIBILITY_YES
                    daltetraCheckContainer.visibility = View.GONE
                    daltetraCardView.visibility = View.VISIBLE
                    daltetraButtonContainer.visibility = View.VISIBLE
                    daltetraText.visibility = View.VISIBLE

                    daltetraText.alpha = 1f
                    daltetraButtonContainer.alpha = 1f

                    // Jumps the motion scene back to its start without animating.
                    daltetraButtonRoot.progress = 0f

                    backgroundTintList = context.getColorStateList(R.color.colorPrimary)
                }

            ACTIVE_STATE ->
                with(daltetraCardView) {
                    backgroundTintList = context.getColorStateList(R.color.confirmedGreen)

                    // Coming from PROGRESS_STATE, the collapse is already under way, so it is not
                    // started again; from DEFAULT_STATE, the card collapses while the check fades
                    // in.
                    if (previousState != PROGRESS_STATE) {
                        startCollapseAnimation()
                    }

                    daltetraButtonContainer.importantForAccessibility =
                        IMPORTANT_FOR_ACCESSIBILITY_NO

                    // Alpha is set to zero before the check becomes visible, so it does not flash
                    // at full opacity before the 400 ms fade.
                    daltetraCheckContainer.alpha = 0f
                    daltetraCheckContainer.visibility = View.VISIBLE

                    ObjectAnimator.ofFloat(daltetraCheckContainer, "alpha", 1f)
                        .apply {
                            duration = 400
                            start()
                        }
                }
            PROGRESS_STATE ->
                with(daltetraCardView) {
                    daltetraButtonContainer.importantForAccessibility =
                        IMPORTANT_FOR_ACCESSIBILITY_YES

                    backgroundTintList = context.getColorStateList(R.color.colorPrimary)
                    daltetraCheckContainer.visibility = View.GONE

                    startCollapseAnimation()
                }
        }
    }

    private fun startCollapseAnimation() {
        with(daltetraButtonRoot) {
            // Restarting from 0 makes each call replay the whole transition.
            progress = 0f

            // The listener is added for this run only and removes itself on completion, so
            // listeners do not pile up across calls.
            object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int

                ) {

                }

                override fun onTransitionChange(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int,
                    progress: Float
                ) {
                    Timber.d("Transitioning..")

                    // Checked on every frame, so a reset to DEFAULT_STATE during the transition
                    // stops changing the text.
                    if (buttonState != DEFAULT_STATE) {
                        // The text is gone by a third of the way through: progress 0.2 gives alpha
                        // 0.4, and any progress from about 0.33 up gives 0.
                        daltetraText.alpha = (1 - progress * 3).coerceIn(0f, 1f)
                    }
                }

                override fun onTransitionCompleted(
                    motionLayout: MotionLayout?,
                    currentId: Int
                ) {
                    if (buttonState != DEFAULT_STATE) {
                        daltetraText.visibility = View.GONE
                    }
                    daltetraButtonRoot.removeTransitionListener(this)

                    // The fade is posted so it runs after this callback returns, and the state is
                    // checked again at that point in case it changed in the meantime.
                    this@DaltetraButton.post {
                        if (buttonState != DEFAULT_STATE) {
                            fadeButtonContainer(this@DaltetraButton)
                        }
                    }
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout?,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                ) {

                }
            }.also { addTransitionListener(it) }

            // A radius of half the card's current height turns its ends into semicircles; the
            // animator is stored so that a later reset can cancel it.
            roundAnimation =
                ObjectAnimator.ofFloat(
                    daltetraCardView,
                    "radius",
                    daltetraCardView.height / 2f
                ).apply {
                    duration = 500
                    start()
                }

            // Starts the transition that the listener above follows.
            transitionToEnd()
        }
    }
}
