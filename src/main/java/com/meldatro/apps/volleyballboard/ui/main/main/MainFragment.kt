/*
 * Runs the board screen: a court whose players and equipment sit in boardTouchView, with a drawing
 * layer (drawView) above it and a sliding tools panel. A board chosen or created elsewhere arrives
 * as a "REQUEST_BOARD_LIST" fragment result. The listener clears the court and the drawing, then
 * loads that board's content. Every finished stroke comes back through DrawDataCallback, is turned
 * into JSON and stored under "DRAW_INFO_JSON", and initComponents restores it the next time it
 * runs. Line type, stroke width, opacity, palette index, custom color and background color are
 * read from Preferences at init and written back when the user changes them. The panel's state is
 * its translationY, compared exactly against 0, 56 and 112 dp from dpToPx.
 */
package com.meldatro.apps.volleyballboard.ui.main.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import callback.DrawDataCallback
import com.meldatro.apps.volleyballboard.data.DrawInfoData
import com.divyanshu.draw.widget.MyPath
import com.divyanshu.draw.widget.PaintOptions
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.colorChooser
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.slider.Slider
import com.google.gson.reflect.TypeToken
import common.utils.AppUtils
import common.utils.JsonConverter
import constants.BundleKeys
import app.databinding.MainFragmentBinding
import dialog.InputDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import model.BoardInfo
import prefs.Preferences
import viewmodel.BoardViewModel

/**
 * 메인 화면을 담당하는 프래그먼트
 */
class MainFragment : BaseFragment<MainFragmentBinding, BoardViewModel>(2131558460, BoardViewModel::class),
    BaseFragment.BaseFragmentListener {

    /**
     * The board now on screen. It is set only by the result listener in initComponents, when the
     * id is -1 and a BoardInfo is present. Until then it is null, and updateBoardName and
     * loadSelectedBoard return without doing anything.
     */
    private var selectedBoardInfo: BoardInfo? = null

    /**
     * Back leaves the whole activity rather than popping the fragment stack.
     * overridePendingTransition(0, 0) drops the exit animation.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            activity?.finish()
            activity?.overridePendingTransition(0, 0)
        }
    }


    /**
     * 뷰 생성 시 호출되는 메서드
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not stack a second callback.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        prepareViews()
        // The toolbar and the result listener in initComponents depend on the views, so they are
        // set up last, after the back callback and the base listener.
        setupNavigation()

        initComponents()
    }

    /**
     * Creating a board reuses the selection path. The result goes to the same key that
     * initComponents listens on, with id -1 and isCreate 1. The listener then opens the new board
     * with boardOptionLayout shown instead of boardMenuLayout. The name may be null if the
     * dialog's binding is gone, and it is passed to addBoard as it is.
     */
    private fun addBoard(
        inputDialog: InputDialog,
        fragment: MainFragment,
        dialog: MaterialDialog
    ) {
        // The new board holds what is on the court now, and opens as the selected board.
        val board = fragment.viewModel.addBoard(dialog.context, inputDialog.binding?.editText?.text?.toString())
        val bundle = Bundle()
        // The listener acts only on -1, so this value must stay -1 or the new board would never be
        // shown.
        bundle.putInt(BundleKeys.selectBoardIdKey, -1)
        bundle.putInt(BundleKeys.isCreateKey, 1)
        bundle.putParcelable(BundleKeys.boardInfoKey, board)
        // The listener is registered on this same parentFragmentManager with this fragment as its
        // lifecycle owner. The fragment therefore receives its own result, delivered while it is
        // at least STARTED.
        fragment.parentFragmentManager.setFragmentResult("REQUEST_BOARD_LIST", bundle)
    }

    /**
     * The name is changed in place on selectedBoardInfo, so the screen's copy stays current. The
     * view model is then given a copy with the same name, keyed by board.id.
     */
    private fun updateBoardName(
        inputDialog: InputDialog,
        fragment: MainFragment,
        dialog: MaterialDialog
    ) {
        val board = fragment.selectedBoardInfo ?: return
        board.name = inputDialog.binding?.editText?.text?.toString()
        fragment.viewModel.updateBoard(dialog.context, board.id) { it.copy(name = board.name) }
    }

    private fun loadSelectedBoard(fragment: MainFragment) {
        // The board's content becomes the court's, where the touch layer and drawing read it.
        val board = fragment.selectedBoardInfo ?: return
        fragment.viewModel.applyBoard(fragment.context, board)
        fragment.binding?.ballButton?.isSelected = board.isVisibleBall
        fragment.binding?.boardTouchView?.refresh()
        // If drawJson is null or empty, the drawing stays blank, because the result listener
        // already cleared drawView before launching this load.
        if (!board.drawJson.isNullOrEmpty()) {
            val drawInfoData = JsonConverter.getInstance().fromJson(board.drawJson, object : TypeToken<DrawInfoData>() {})
            fragment.binding?.drawView?.restoreDrawing(drawInfoData!!.getPaths(), drawInfoData.getLastPaths(), drawInfoData.getUndonePaths())
        }
    }

    /**
     * Also called again by onResetConfirmed after Preferences.clear. Each step re-reads its
     * setting and falls back to its default value.
     */
    private fun initComponents() {
        initToolbar(binding?.toolbar)
        binding?.toolbar?.elevation = 0f

        // 보드 목록 화면에서 선택한 보드를 받는다
        parentFragmentManager.setFragmentResultListener("REQUEST_BOARD_LIST", this) { _, bundle ->
            if (bundle.containsKey(BundleKeys.selectBoardIdKey)) {
                // getInt returns 0 when isCreateKey is missing, so a bundle without it opens the
                // board in menu mode. Example: the bundle from addBoard carries -1, 1 and the new
                // board, which leads to the option layout.
                val selectBoardId = bundle.getInt(BundleKeys.selectBoardIdKey)
                val isCreate = bundle.getInt(BundleKeys.isCreateKey)
                if (selectBoardId == -1) {
                    if (bundle.containsKey(BundleKeys.boardInfoKey)) {
                        // From API 33 the typed getParcelable overload is used. Older versions use
                        // the untyped call with a safe cast, so a parcelable of another type gives
                        // null there.
                        selectedBoardInfo = if (Build.VERSION.SDK_INT >= 33) {
                            bundle.getParcelable(BundleKeys.boardInfoKey, BoardInfo::class.java)
                        } else {
                            bundle.getParcelable<Parcelable>(BundleKeys.boardInfoKey) as? BoardInfo
                        }

                        Logger.log("@@@ selectBoardInfo : $selectedBoardInfo")

                        // Hides the capture controls and shows the selected-board controls. This
                        // switch happens only when a board is delivered.
                        binding?.captureLayout?.visibility = View.GONE
                        binding?.selectedBoardLayout?.visibility = View.VISIBLE

                        if (isCreate == 1) {
                            binding?.boardMenuLayout?.visibility = View.GONE
                            binding?.boardOptionLayout?.visibility = View.VISIBLE
                        } else {
                            binding?.boardMenuLayout?.visibility = View.VISIBLE
                            binding?.boardOptionLayout?.visibility = View.GONE
                        }

                        // The old drawing and the player and equipment lists are cleared before
                        // loading. Without this, the previous board's content would mix with the
                        // new one's. resetDrawMode also locks drawView and hides the tools.
                        resetDrawMode()
                        binding?.drawView?.clearAll()

                        binding?.boardTouchView?.playerList?.clear()
                        binding?.boardTouchView?.equipmentList?.clear()
                        try {
                            // A launch on Dispatchers.Main from the main thread is posted, not run
                            // inline. loadSelectedBoard therefore runs after this listener has
                            // returned and the clears above are done.
                            CoroutineScope(Dispatchers.Main).launch {
                                loadSelectedBoard(this@MainFragment)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        // Board style first, then click handlers, palette color, opacity, stroke width and line
        // type. Each reads its own stored value and applies it to drawView.
        loadBoardStyle()
        initListeners()
        initPaletteListeners()
        initOpacitySlider()
        initStrokeSlider()
        initLineTypeButtons()

        // The ball button starts from the stored "IS_VISIBLE_BALL" flag, which is false when it
        // was never set.
        val isVisibleBall = AppUtils.getBooleanPref(context, "IS_VISIBLE_BALL", false)
        binding?.ballButton?.isSelected = isVisibleBall

        // 그린 내용 자동 저장
        binding?.drawView?.setDataCallbackEvent(object : DrawDataCallback {
            override fun callbackMethod(data: HashMap<*, *>?) {
                Logger.log("callbackMethod")
                Logger.log("data : $data")

                // Builds a fresh DrawInfoData on each callback from whichever of the three path
                // maps are present. A missing key leaves that part at DrawInfoData's default. The
                // result replaces the single "DRAW_INFO_JSON" entry, which is one value for the
                // whole screen and not stored per board.
                val drawInfoData = DrawInfoData()
                if (data?.containsKey("paths")!!) {
                    drawInfoData.setPaths(data?.get("paths") as LinkedHashMap<MyPath, PaintOptions>)
                }

                if (data?.containsKey("lastPaths")!!) {
                    drawInfoData.setLastPaths(data?.get("lastPaths") as LinkedHashMap<MyPath, PaintOptions>)
                }

                if (data?.containsKey("undonePaths")!!) {
                    drawInfoData.setUndonePaths(data?.get("undonePaths") as LinkedHashMap<MyPath, PaintOptions>)
                }

                val drawInfoJson = drawInfoData.toJsonString()
                Logger.log("## drawInfoJson : $drawInfoJson")

                AppUtils.putStringPref(context, "DRAW_INFO_JSON", drawInfoJson)
            }
        })

        // 저장된 그림 복원
        val drawInfoJson = AppUtils.getStringPref(context, "DRAW_INFO_JSON", "")
        // The default is an empty string, so on first run, or after the entry is emptied, nothing
        // is restored. The callback above is registered before this restore.
        if (!drawInfoJson.isNullOrEmpty()) {
            val converter = JsonConverter.getInstance()
            val drawInfoData: DrawInfoData? =
                converter?.fromJson(drawInfoJson, object : TypeToken<DrawInfoData>() {})
            binding?.drawView?.restoreDrawing(
                drawInfoData?.getPaths()!!,
                drawInfoData?.getLastPaths()!!,
                drawInfoData?.getUndonePaths()!!
            )
        }

    }

    private fun initListeners() {
        // The opacity preview circle keeps a fixed radius of 100. The stroke preview circle's
        // radius follows the stroke width instead.
        binding?.opacityCircleView?.setCircleRadius(100f)
        binding?.eraserButton?.setOnClickListener { view: View ->
            onEraserClick(view)
        }
        // The long-click handler returns true, which consumes the long press, so the eraser's
        // click toggle does not also run.
        binding?.eraserButton?.setOnLongClickListener { view: View ->
            onEraserLongClick(view)
        }
        binding?.strokeButton?.setOnClickListener { view: View ->
            onStrokePanelClick(view)
        }
        binding?.opacityButton?.setOnClickListener { view: View ->
            onOpacityPanelClick(view)
        }
        binding?.paletteButton?.setOnClickListener { view: View ->
            onPalettePanelClick(view)
        }
        // The drawing layer starts transparent on every init, whatever background color is stored.
        binding?.drawView?.setBgColor(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.transparent
            )
        )
        binding?.backgroundColorButton?.setOnClickListener { view: View ->
            onBackgroundColorClick(view)
        }
        binding?.undoButton?.setOnClickListener { view: View ->
            onUndoClick(view)
        }
        binding?.redoButton?.setOnClickListener { view: View ->
            onRedoClick(view)
        }
        binding?.clearButton?.setOnClickListener { view: View ->
            onClearAllClick(view)
        }
        binding?.resetButton?.setOnClickListener { view: View ->
            onResetClick(view)
        }
        binding?.toolsButton?.setOnClickListener { view: View ->
            onToolsClick(
                view
            )
        }
    }

    fun initLineTypeButtons() {
        // Stored line type 0 selects the solid button and 1 the dashed button. Any other value
        // leaves both buttons as they were but is still passed to setLineType.
        val lineType = Preferences.getInt(context, "DRAW_LINE_TYPE", 0)
        when (lineType) {
            0 -> {
                binding?.solidLineButton?.isSelected = true
                binding?.dashedLineButton?.isSelected = false
            }
            1 -> {
                binding?.solidLineButton?.isSelected = false
                binding?.dashedLineButton?.isSelected = true
            }
        }
        binding?.drawView?.setLineType(lineType)

        binding?.lineTypeButton?.setOnClickListener { view ->
            onLineTypePanelClick(view)
        }

        binding?.solidLineButton?.setOnClickListener { view ->
            onSolidLineClick(view)
        }

        binding?.dashedLineButton?.setOnClickListener { view ->
            onDashedLineClick(view)
        }
    }

    private fun onLineTypePanelClick(view: View) {
        // 패널이 내려가 있으면 올리고, 같은 항목이 열려 있으면 내린다
        if (binding?.drawToolsLayout?.translationY == dpToPx(56)) {
            setPanelVisible(binding?.drawToolsLayout, true)
        } else if (binding?.drawToolsLayout?.translationY == dpToPx(0) && binding?.lineTypeLayout?.visibility == View.VISIBLE) {
            setPanelVisible(binding?.drawToolsLayout, false)
        }

        // Only the line-type content stays visible. Example: the panel is at 0 with the stroke
        // slider open, and line type is tapped. Neither branch above matches, so the panel stays
        // open and only its content switches. At 112 dp, or mid-animation, no exact match occurs,
        // so only the content changes.
        binding?.strokeCircleView?.visibility = View.GONE
        binding?.opacityCircleView?.visibility = View.GONE
        binding?.strokeSlider?.visibility = View.GONE

        binding?.opacitySlider?.visibility = View.GONE

        binding?.paletteLayout?.root?.visibility = View.GONE
        binding?.lineTypeLayout?.visibility = View.VISIBLE
    }

    /**
     * Selection state, the stored "DRAW_LINE_TYPE" and drawView are kept in step: 0 means solid, 1
     * means dashed.
     */
    private fun onSolidLineClick(view: View) {
        binding?.solidLineButton?.isSelected = true
        binding?.dashedLineButton?.isSelected = false
        Preferences.setInt(context, "DRAW_LINE_TYPE", 0)
        binding?.drawView?.setLineType(0)
    }

    private fun onDashedLineClick(view: View) {
        binding?.solidLineButton?.isSelected = false
        binding?.dashedLineButton?.isSelected = true
        Preferences.setInt(context, "DRAW_LINE_TYPE", 1)
        binding?.drawView?.setLineType(1)
    }

    private fun initStrokeSlider() {
        // The default width is 10 when "DRAW_WIDTH" was never written. The slider, drawView and
        // the preview circle all start from the same value.
        val defaultWidth = 10.0f
        val strokeWidth = Preferences.getFloat(context, "DRAW_WIDTH", defaultWidth)
        binding?.strokeSlider?.value = strokeWidth
        binding?.drawView?.setStrokeWidth(strokeWidth)
        binding?.strokeCircleView?.setCircleRadius(strokeWidth)

        // The listener is added after the initial value is set, so that set does not reach
        // onStrokeWidthChanged.
        binding?.strokeSlider?.addOnChangeListener { slider, value, fromUser ->
            onStrokeWidthChanged(slider, value, fromUser)
        }
    }


    /**
     * Every value change redraws the preview and sets the brush width. Only a drag by the user,
     * where fromUser is true, writes "DRAW_WIDTH", so values set in code are never stored.
     */
    private fun onStrokeWidthChanged(slider: Slider, value: Float, fromUser: Boolean) {
        binding?.drawView?.setStrokeWidth(value)
        binding?.strokeCircleView?.setCircleRadius(value)

        if (fromUser) {
            Preferences.setFloat(context, "DRAW_WIDTH", value)
        }
    }

    private fun onStrokePanelClick(view: View) {
        // 패널이 내려가 있으면 올리고, 같은 항목이 열려 있으면 내린다
        if (binding?.drawToolsLayout?.translationY == dpToPx(56)) {
            setPanelVisible(binding?.drawToolsLayout, true)
        } else if (binding?.drawToolsLayout?.translationY == dpToPx(0) && binding?.strokeSlider?.visibility == View.VISIBLE) {
            setPanelVisible(binding?.drawToolsLayout, false)
        }

        // The stroke preview circle and slider are shown together, and every other sub-panel is
        // hidden.
        binding?.strokeCircleView?.visibility = View.VISIBLE
        binding?.opacityCircleView?.visibility = View.GONE
        binding?.strokeSlider?.visibility = View.VISIBLE

        binding?.opacitySlider?.visibility = View.GONE

        binding?.paletteLayout?.root?.visibility = View.GONE
        binding?.lineTypeLayout?.visibility = View.GONE

    }

    private fun onOpacityPanelClick(view: View) {
        // 패널이 내려가 있으면 올리고, 같은 항목이 열려 있으면 내린다
        if (binding?.drawToolsLayout?.translationY == dpToPx(56)) {
            setPanelVisible(binding?.drawToolsLayout, true)
        } else if (binding?.drawToolsLayout?.translationY == dpToPx(0) && binding?.opacitySlider?.visibility == View.VISIBLE) {
            setPanelVisible(binding?.drawToolsLayout, false)
        }
        // Shows the opacity circle and slider and hides the rest. The open-or-close decision above
        // tests only the opacity slider's visibility.
        binding?.strokeCircleView?.visibility = View.GONE
        binding?.opacityCircleView?.visibility = View.VISIBLE
        binding?.strokeSlider?.visibility = View.GONE

        binding?.opacitySlider?.visibility = View.VISIBLE

        binding?.paletteLayout?.root?.visibility = View.GONE
        binding?.lineTypeLayout?.visibility = View.GONE
    }

    private fun onPalettePanelClick(view: View) {
        // 패널이 내려가 있으면 올리고, 같은 항목이 열려 있으면 내린다
        if (binding?.drawToolsLayout?.translationY == dpToPx(56)) {
            setPanelVisible(binding?.drawToolsLayout, true)
        } else if (binding?.drawToolsLayout?.translationY == dpToPx(0) && binding?.paletteLayout?.root?.visibility == View.VISIBLE) {
            setPanelVisible(binding?.drawToolsLayout, false)
        }
        // Shows only the palette. Its visibility is read through paletteLayout.root, because the
        // palette is an included layout.
        binding?.strokeCircleView?.visibility = View.GONE
        binding?.opacityCircleView?.visibility = View.GONE
        binding?.strokeSlider?.visibility = View.GONE

        binding?.opacitySlider?.visibility = View.GONE

        binding?.paletteLayout?.root?.visibility = View.VISIBLE
        binding?.lineTypeLayout?.visibility = View.GONE
    }

    /**
     * After undo, the panel drops back to 56 dp and MainActivity is told the board changed. The
     * cast requires the host activity to be MainActivity.
     */
    private fun onUndoClick(view: View) {
        binding?.drawView?.undo()
        setPanelVisible(binding?.drawToolsLayout, false)
        (baseActivity as MainActivity).onBoardChanged()
    }

    private fun onRedoClick(view: View) {
        // Mirrors onUndoClick, with redo in place of undo.
        binding?.drawView?.redo()
        setPanelVisible(binding?.drawToolsLayout, false)
        (baseActivity as MainActivity).onBoardChanged()
    }

    private fun onClearAllClick(view: View) {
        val builder = MaterialDialog(requireContext())
        builder.title(2131951950)
        builder.message(2131951951)
        // Only the positive button clears. Cancel just closes the dialog.
        builder.positiveButton(android.R.string.ok, null) { it1 ->
            onClearConfirmed(it1)
        }
        builder.negativeButton(android.R.string.cancel)
        builder.show()
    }

    private fun onClearConfirmed(it: MaterialDialog): Unit {
        // Clears every path, collapses the panel and reports the change to MainActivity, in the
        // same order as undo and redo.
        binding?.drawView?.clearAll()
        setPanelVisible(binding?.drawToolsLayout, false)
        (baseActivity as MainActivity).onBoardChanged()
    }

    private fun onResetClick(view: View) {
        val builder = MaterialDialog(requireContext())
        builder.title(2131951985)
        builder.message(2131951986)
        // The builder is passed along so that Preferences.clear can use the dialog's context.
        builder.positiveButton(android.R.string.ok, null) { it1 ->
            onResetConfirmed(builder, it1)
        }
        builder.negativeButton(android.R.string.cancel)
        builder.show()
    }

    private fun onResetConfirmed(builder: MaterialDialog, it: MaterialDialog): Unit {
        // Preferences are cleared before initComponents runs, because initComponents reads them
        // back. The other order would re-apply the old settings.
        Preferences.clear(builder.context)
        setPanelVisible(binding?.drawToolsLayout, false)
        // 초기화된 설정으로 화면을 다시 구성한다
        initComponents()
    }

    private fun onEraserClick(view: View) {
        // The button reads isEraserOn back from drawView instead of flipping its own state, so the
        // two cannot drift apart.
        binding?.drawView?.toggleEraser()
        binding?.eraserButton?.isSelected = binding?.drawView?.isEraserOn()!!
        setPanelVisible(binding?.drawToolsLayout, false)
    }

    private fun onEraserLongClick(view: View): Boolean {
        // A long press calls wipeStrokes, which is separate from the toggle. The panel still
        // collapses to 56 dp.
        binding?.drawView?.wipeStrokes()
        setPanelVisible(binding?.drawToolsLayout, false)
        return true
    }

    private fun initPaletteListeners() {
        // Applies the stored color and swatch enlargement before any click handler is set.
        updatePaletteSelection()

        binding?.paletteLayout?.color0View?.setOnClickListener { view ->
            onPaletteColor0Click(view)
        }

        binding?.paletteLayout?.color1View?.setOnClickListener { view ->
            onPaletteColor1Click(view)
        }

        binding?.paletteLayout?.color2View?.setOnClickListener { view ->
            onPaletteColor2Click(view)
        }

        binding?.paletteLayout?.color3View?.setOnClickListener { view ->
            onPaletteColor3Click(view)
        }

        binding?.paletteLayout?.color4View?.setOnClickListener { view ->
            onPaletteColor4Click(view)
        }

        binding?.paletteLayout?.color5View?.setOnClickListener { view ->
            onPaletteColor5Click(view)
        }

        binding?.paletteLayout?.color6View?.setOnClickListener { view ->
            onPaletteColor6Click(view)
        }

        binding?.paletteLayout?.color7View?.setOnClickListener { view ->
            onPaletteColor7Click(view)
        }

        // custom
        val customColor = Preferences.getInt(context, "DRAW_PALETTE_CUSTOM_COLOR", Color.WHITE)
        Preferences.setImageColor(binding?.paletteLayout?.customColorView!!, customColor)

        binding?.paletteLayout?.customColorButton?.setOnClickListener { view ->
            onCustomColorClick(view)
        }
    }

    /**
     * The stored index maps 0–7 to the fixed swatches and 8 to the custom color. Any other value
     * leaves color at 0 and selectedView null, and the !! at the end then throws.
     */
    private fun updatePaletteSelection() {
        val index = Preferences.getInt(context, "DRAW_PALETTE_COLOR_INDEX", 0)

        var color = 0
        var selectedView: ImageView? = null
        when (index) {
            0 -> {
                color = ResourcesCompat.getColor(resources, 2131099756, null)
                selectedView = binding?.paletteLayout?.color0View
            }
            1 -> {
                color = ResourcesCompat.getColor(resources, 2131099762, null)
                selectedView = binding?.paletteLayout?.color1View
            }
            2 -> {
                color = ResourcesCompat.getColor(resources, 2131099761, null)
                selectedView = binding?.paletteLayout?.color2View
            }
            3 -> {
                color = ResourcesCompat.getColor(resources, 2131099763, null)
                selectedView = binding?.paletteLayout?.color3View
            }
            4 -> {
                color = ResourcesCompat.getColor(resources, 2131099759, null)
                selectedView = binding?.paletteLayout?.color4View
            }
            5 -> {
                color = ResourcesCompat.getColor(resources, 2131099757, null)
                selectedView = binding?.paletteLayout?.color5View
            }
            6 -> {
                color = ResourcesCompat.getColor(resources, 2131099760, null)
                selectedView = binding?.paletteLayout?.color6View
            }
            7 -> {
                color = ResourcesCompat.getColor(resources, 2131099758, null)
                selectedView = binding?.paletteLayout?.color7View
            }
            8 -> {
                color = Preferences.getInt(context, "DRAW_PALETTE_CUSTOM_COLOR", Color.WHITE)
                selectedView = binding?.paletteLayout?.customColorView
            }
        }
        // The brush and both preview circles get the same color, so the previews match what will
        // be drawn.
        binding?.drawView?.setColor(color)
        binding?.opacityCircleView?.setColor(color)
        binding?.strokeCircleView?.setColor(color)

        selectPaletteView(selectedView!!)
    }

    /**
     * Each fixed-swatch handler uses the same color resource and index as the matching branch of
     * updatePaletteSelection. Example: this one applies the first resource and stores index 0,
     * which the next init maps back to color0View.
     */
    private fun onPaletteColor0Click(view: View) {
        val color = ResourcesCompat.getColor(resources, 2131099756, null)
        binding?.drawView?.setColor(color)
        binding?.opacityCircleView?.setColor(color)
        binding?.strokeCircleView?.setColor(color)

        val selectedView = binding?.paletteLayout?.color0View
        selectPaletteView(selectedView)
        Preferences.setInt(context, "DRAW_PALETTE_COLOR_INDEX", 0)
    }

    private fun onPaletteColor1Click(view: View) {
        val color = ResourcesCompat.getColor(resources, 2131099762, null)
        binding?.drawView?.setColor(color)
        binding?.opacityCircleView?.setColor(color)
        binding?.strokeCircleView?.setColor(color)

        val selectedView = binding?.paletteLayout?.color1View
        selectPaletteView(selectedView)
        Preferences.setInt(context, "DRAW_PALETTE_COLOR_INDEX", 1)
    }

    private fun onPaletteColor2Click(view: View) {
        val color = ResourcesCompat.getColor(resources, 2131099761, null)
        binding?.drawView?.setColor(color)
        binding?.opacityCircleView?.setColor(color)
        binding?.strokeCircleView?.setColor(color)

        val selectedView = binding?.paletteLayout?.color2View
        selectPaletteView(selectedView)
        Preferences.setInt(context, "DRAW_PALETTE_COLOR_INDEX", 2)
    }

    private fun onPaletteColor3Click(view: View) {
        val color = ResourcesCompat.getColor(resources, 2131099763, null)
        binding?.drawView?.setColor(color)
        binding?.opacityCircleView?.setColor(color)
        binding?.strokeCircleView?.setColor(color)

        val selectedView = binding?.paletteLayout?.color3View
        selectPaletteView(selectedView)
        Preferences.setInt(context, "DRAW_PALETTE_COLOR_INDEX", 3)
    }

    /**
     * Index 4 must stay paired with this color resource and color4View, as in
     * updatePaletteSelection, or a restart would show a different color.
     */
    private fun onPaletteColor4Click(view: View) {
        val color = ResourcesCompat.getColor(resources, 2131099759, null)
        binding?.drawView?.setColor(color)
        binding?.opacityCircleView?.setColor(color)
        binding?.strokeCircleView?.setColor(color)

        val selectedView = binding?.paletteLayout?.color4View
        selectPaletteView(selectedView)
        Preferences.setInt(context, "DRAW_PALETTE_COLOR_INDEX", 4)
    }

    private fun onPaletteColor5Click(view: View) {
        val color = ResourcesCompat.getColor(resources, 2131099757, null)
        binding?.drawView?.setColor(color)
        binding?.opacityCircleView?.setColor(color)
        binding?.strokeCircleView?.setColor(color)

        val selectedView = binding?.paletteLayout?.color5View
        selectPaletteView(selectedView)
        Preferences.setInt(context, "DRAW_PALETTE_COLOR_INDEX", 5)
    }

    private fun onPaletteColor6Click(view: View) {
        val color = ResourcesCompat.getColor(resources, 2131099760, null)
        binding?.drawView?.setColor(color)
        binding?.opacityCircleView?.setColor(color)
        binding?.strokeCircleView?.setColor(color)

        val selectedView = binding?.paletteLayout?.color6View
        selectPaletteView(selectedView)
        Preferences.setInt(context, "DRAW_PALETTE_COLOR_INDEX", 6)
    }

    /**
     * The last fixed swatch, index 7. Index 8 is reserved for the custom color.
     */
    private fun onPaletteColor7Click(view: View) {
        val color = ResourcesCompat.getColor(resources, 2131099758, null)
        binding?.drawView?.setColor(color)
        binding?.opacityCircleView?.setColor(color)
        binding?.strokeCircleView?.setColor(color)

        val selectedView = binding?.paletteLayout?.color7View
        selectPaletteView(selectedView)
        Preferences.setInt(context, "DRAW_PALETTE_COLOR_INDEX", 7)
    }

    private fun onCustomColorClick(view: View) {
        val color = Preferences.getInt(context, "DRAW_PALETTE_CUSTOM_COLOR", Color.WHITE)
        // The chooser offers 14 preset colors, with the stored custom color preselected.
        val radioButtonColors = intArrayOf(
            Color.BLACK,
            ContextCompat.getColor(requireContext(), 2131100515),
            ContextCompat.getColor(requireContext(), 2131100516),
            ContextCompat.getColor(requireContext(), 2131100526),
            Color.BLUE,
            Color.CYAN,
            Color.DKGRAY,
            Color.GRAY,
            Color.GREEN,
            Color.LTGRAY,
            Color.MAGENTA,
            Color.RED,
            Color.WHITE,
            Color.YELLOW
        )
        val builder = MaterialDialog(requireContext())
        builder.title(2131951870)
        // In material-dialogs' colorChooser, the arguments are: no sub-colors, the stored color as
        // initial selection, waitForPositiveButton false, custom ARGB entry on and an alpha
        // selector on. With waitForPositiveButton false, each pick runs the callback at once, so
        // it applies and is stored before OK or Cancel.
        builder.colorChooser(
            radioButtonColors,
            null, color, false, true, true
        ) { _, selectedColor ->
            onCustomColorSelected(builder, selectedColor)
        }
        builder.positiveButton(android.R.string.ok)
        builder.negativeButton(android.R.string.cancel)
        builder.show()
    }

    /**
     * Stores the chosen color and index 8 together, so updatePaletteSelection picks the custom
     * swatch and this color on the next init. The color may carry alpha from the chooser.
     */
    private fun onCustomColorSelected(builder: MaterialDialog, it: Int): Unit {
        Preferences.setInt(builder.context, "DRAW_PALETTE_CUSTOM_COLOR", it)
        binding?.drawView?.setColor(it)
        binding?.opacityCircleView?.setColor(it)
        binding?.strokeCircleView?.setColor(it)

        val selectedView = binding?.paletteLayout?.customColorView
        selectPaletteView(selectedView)

        Preferences.setImageColor(binding?.paletteLayout?.customColorView!!, it)

        Preferences.setInt(builder.context, "DRAW_PALETTE_COLOR_INDEX", 8)
    }

    // 모든 팔레트 색상의 크기를 되돌리고 선택된 색상만 확대한다
    private fun selectPaletteView(view: View?) {
        binding?.paletteLayout?.color0View?.scaleX = 1f
        binding?.paletteLayout?.color0View?.scaleY = 1f

        binding?.paletteLayout?.color1View?.scaleX = 1f
        binding?.paletteLayout?.color1View?.scaleY = 1f

        binding?.paletteLayout?.color2View?.scaleX = 1f
        binding?.paletteLayout?.color2View?.scaleY = 1f

        binding?.paletteLayout?.color3View?.scaleX = 1f
        binding?.paletteLayout?.color3View?.scaleY = 1f

        binding?.paletteLayout?.color4View?.scaleX = 1f
        binding?.paletteLayout?.color4View?.scaleY = 1f

        binding?.paletteLayout?.color5View?.scaleX = 1f
        binding?.paletteLayout?.color5View?.scaleY = 1f

        binding?.paletteLayout?.color6View?.scaleX = 1f
        binding?.paletteLayout?.color6View?.scaleY = 1f

        binding?.paletteLayout?.color7View?.scaleX = 1f
        binding?.paletteLayout?.color7View?.scaleY = 1f

        binding?.paletteLayout?.customColorView?.scaleX = 1f
        binding?.paletteLayout?.customColorView?.scaleY = 1f

        // The chosen swatch is drawn at 1.5 times size after all nine are reset to 1. A null view
        // leaves every swatch at normal size.
        view?.scaleX = 1.5f
        view?.scaleY = 1.5f
    }

    private fun onToolsClick(view: View) {
        // Toggles the whole panel between 112 dp and 56 dp. Example: at 112 it slides to 56. At 56
        // or 0 it slides to 112. A tap during an animation matches no stop and does nothing.
        if (binding?.drawToolsLayout?.translationY == dpToPx(112)) {
            animateTranslationY(binding?.drawToolsLayout, true)
        } else if (binding?.drawToolsLayout?.translationY == dpToPx(56) || binding?.drawToolsLayout?.translationY == dpToPx(0)) {
            animateTranslationY(binding?.drawToolsLayout, false)
        }
    }

    /**
     * Moves only between the open stop (0 dp) and the tool-row stop (56 dp) with the view's
     * ViewPropertyAnimator. It never reaches 112, which is left to animateTranslationY.
     */
    private fun setPanelVisible(panel: View?, isVisible: Boolean) {
        if (isVisible) {
            panel?.animate()?.translationY(dpToPx(0))
        } else {
            panel?.animate()?.translationY(dpToPx(56))
        }
    }

    /**
     * Drives translationY with an ObjectAnimator to 56 dp (true) or 112 dp (false). The tools
     * button icon is swapped only when the animation ends, so it matches where the panel stopped.
     */
    private fun animateTranslationY(view: View?, isVisible: Boolean) {
        if (isVisible) {
            val animation = ObjectAnimator.ofFloat(view, "translationY", dpToPx(56))
            animation.removeAllListeners()
            animation.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation1: Animator, isReverse: Boolean) {
                    super.onAnimationEnd(animation1, isReverse)
                    binding?.toolsButton?.setCompoundDrawablesWithIntrinsicBounds(2131230958, 0, 0, 0)
                }

                override fun onAnimationStart(animation1: Animator, isReverse: Boolean) {
                    super.onAnimationStart(animation1, isReverse)
                }
            })
            animation.start()
        } else {
            val animation = ObjectAnimator.ofFloat(view, "translationY", dpToPx(112))
            animation.removeAllListeners()
            animation.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation1: Animator, isReverse: Boolean) {
                    super.onAnimationEnd(animation1, isReverse)
                    binding?.toolsButton?.setCompoundDrawablesWithIntrinsicBounds(2131230960, 0, 0, 0)
                }

                override fun onAnimationStart(animation1: Animator, isReverse: Boolean) {
                    super.onAnimationStart(animation1, isReverse)
                }
            })
            animation.start()
        }
    }

    private fun initOpacitySlider() {
        // The default opacity is 100 when "DRAW_OPACITY" was never written. The float is truncated
        // for the alpha setters, so 57.8 gives 57.
        val defaultOpacity = 100.0f
        val opacity = Preferences.getFloat(context, "DRAW_OPACITY", defaultOpacity)
        binding?.opacitySlider?.value = opacity
        binding?.drawView?.setAlpha(opacity.toInt())
        binding?.opacityCircleView?.setAlpha(opacity.toInt())

        binding?.opacitySlider?.addOnChangeListener { slider, value, fromUser ->
            onOpacityChanged(slider, value, fromUser)
        }
    }


    /**
     * Like onStrokeWidthChanged: the alpha follows every value, but only a change made by the user
     * is stored.
     */
    private fun onOpacityChanged(slider: Slider, value: Float, fromUser: Boolean) {
        binding?.drawView?.setAlpha(value.toInt())
        binding?.opacityCircleView?.setAlpha(value.toInt())

        if (fromUser) {
            Preferences.setFloat(context, "DRAW_OPACITY", value)
        }
    }

    fun onBackgroundColorClick(view: View) {
        val defaultBackgroundColor = Color.WHITE
        // The stored background color, white by default, is preselected. The chooser is set up
        // like the custom-color one, so a pick applies at once.
        val newBackgroundColor = Preferences.getInt(context, "DRAW_BACKGROUND_COLOR", defaultBackgroundColor)
        val radioButtonColors = intArrayOf(
            Color.BLACK,
            ContextCompat.getColor(requireContext(), 2131100515),
            ContextCompat.getColor(requireContext(), 2131100516),
            ContextCompat.getColor(requireContext(), 2131100526),
            Color.BLUE,
            Color.CYAN,
            Color.DKGRAY,
            Color.GRAY,
            Color.GREEN,
            Color.LTGRAY,
            Color.MAGENTA,
            Color.RED,
            Color.WHITE,
            Color.YELLOW
        )
        val builder = MaterialDialog(requireContext())
        builder.title(2131951853)
        builder.colorChooser(
            radioButtonColors,
            null, newBackgroundColor, false, true, true
        ) { _, selectedColor ->
            onBackgroundColorSelected(builder, selectedColor)
        }
        builder.positiveButton(android.R.string.ok)
        builder.negativeButton(android.R.string.cancel)
        builder.show()
    }

    private fun onBackgroundColorSelected(builder: MaterialDialog, it: Int) {
        // Stores the color and then applies it. Both happen when the color is picked, before the
        // dialog's buttons are pressed.
        Preferences.setInt(builder.context, "DRAW_BACKGROUND_COLOR", it)
        binding?.drawView?.setBgColor(it)
    }

    fun loadBoardStyle() {
        // These settings come from AppUtils preferences, not from Preferences. The background
        // defaults to a color resource and the ground style to type 0.
        val defaultBoardBgColor: Int = ContextCompat.getColor(requireContext(), 2131099723)
        val boardBgColor: Int =
            AppUtils.getIntPref(requireContext(), "BOARD_BACKGROUND_COLOR", defaultBoardBgColor)
        binding?.boardLayout?.setBackgroundColor(boardBgColor)

        val groundStyleType = AppUtils.getIntPref(context, "GROUND_STYLE_TYPE", 0)
        binding?.boardView?.setGroundStyleType(groundStyleType)
    }

    fun resetBoard() {
        // Redraws the court, then re-applies the stored background and ground style.
        binding?.boardTouchView?.refresh()
        loadBoardStyle()
    }

    fun resetDrawMode() {
        // Returns to view mode: the draw button is cleared, drawView is locked and the tools are
        // hidden. translationY is not touched, so the panel keeps its last stop.
        binding?.drawButton?.isSelected = false
        binding?.drawView?.setLock(true)
        binding?.drawToolsLayout?.visibility = View.GONE
    }

    fun toggleBallVisibility(view: View) {
        // The button's state is read before it is flipped. Example: while not selected, the flag
        // is stored true and the button becomes selected. While selected, the flag is stored false
        // and "EQUIPMENT_LIST_INFO_JSON" is emptied. The court then refreshes from the stored
        // values.
        if (!view.isSelected) {
            AppUtils.putBooleanPref(context, "IS_VISIBLE_BALL", true)
        } else {
            AppUtils.putBooleanPref(context, "IS_VISIBLE_BALL", false)
            AppUtils.putStringPref(context, "EQUIPMENT_LIST_INFO_JSON", "")
        }
        view.isSelected = !view.isSelected
        binding?.boardTouchView?.refresh()
    }

    fun showBoardListPanel(view: View) {
        // Returns from the option panel to the board menu panel. This is the reverse of what the
        // result listener shows when isCreate is 1.
        binding?.boardMenuLayout?.visibility = View.VISIBLE
        binding?.boardOptionLayout?.visibility = View.GONE
    }

    fun onEditBoardName(view: View) {
        // The input starts with the selected board's name, which is empty-handed (null) when no
        // board has been selected.
        val inputDialog = InputDialog(requireContext(), selectedBoardInfo?.name)
        val builder = MaterialDialog(requireContext())
        builder.title(2131951861)
        builder.customView(null, inputDialog, true, false, true)
        builder.positiveButton(android.R.string.ok, null) { it ->
            onEditBoardNameConfirmed(builder, inputDialog, this@MainFragment, it)
        }
        builder.negativeButton(android.R.string.cancel, null) { it ->
            onIgnoredDialog(it)
        }

        // The keyboard is requested for the input field before the dialog is shown.
        AppUtils.showKeyboard(requireContext(), inputDialog.binding?.editText!!)

        builder.show()
    }

    private fun onEditBoardNameConfirmed(
        builder: MaterialDialog,
        inputDialog: InputDialog,
        fragment: MainFragment,
        it: MaterialDialog
    ): Unit {
        // The rename runs in a launch on Main, so it happens after the dialog's click handler
        // returns.
        CoroutineScope(Dispatchers.Main).launch {
            updateBoardName(inputDialog, fragment, builder)
        }
    }

    private fun onIgnoredDialog(it: MaterialDialog): Unit {
    }

    fun onBoardListClick(view: View) {
        val bundle = Bundle()
        // Navigates with an empty bundle. The chosen board comes back through the
        // "REQUEST_BOARD_LIST" result, not through a return value.
        findNavController().navigate(2131361855, bundle)
    }

    fun onAddBoardClick(view: View) {
        val inputDialog = InputDialog(requireContext())
        val builder = MaterialDialog(requireContext())
        builder.title(2131951863)
        builder.customView(null, inputDialog, true, false, true)
        builder.positiveButton(android.R.string.ok, null) {
            onAddBoardConfirmed(inputDialog, this@MainFragment, builder, it)
        }
        builder.negativeButton(android.R.string.cancel, null) {
            onIgnoredDialog(it)
        }

        // As in onEditBoardName, the keyboard is requested before show. The input starts empty
        // here.
        AppUtils.showKeyboard(requireContext(), inputDialog.binding?.editText!!)

        builder.show()
    }

    private fun onAddBoardConfirmed(
        inputDialog: InputDialog,
        fragment: MainFragment,
        builder: MaterialDialog,
        it: MaterialDialog
    ): Unit {
        // Posted on Main like the rename. addBoard then sends the result that opens the new board.
        CoroutineScope(Dispatchers.Main).launch {
            addBoard(inputDialog, fragment, builder)
        }
    }

    fun onLockToggle(view: View) {
        // The view's selected state tracks drawing mode. Unlocking shows the tools and slides them
        // to 56 dp, the tool row. Locking hides them without moving them, as resetDrawMode does.
        if (!view.isSelected) {
            binding?.drawView?.setLock(false)
            binding?.drawToolsLayout?.visibility = View.VISIBLE
            animateTranslationY(binding?.drawToolsLayout, true)
        } else {
            binding?.drawView?.setLock(true)
            binding?.drawToolsLayout?.visibility = View.GONE
        }
        view.isSelected = !view.isSelected
    }

    fun onRemoveAdsClick(view: View) {
        (baseActivity as MainActivity).onClickRemoveAds(view)
    }

    fun onRemoveBoardClick(view: View) {
        // Returns before building the dialog if the fragment has no context.
        val context = context ?: return

        val builder = MaterialDialog(context)
        builder.message(2131951975)
        builder.cancelable(true)
        builder.positiveButton(android.R.string.ok, null) { it ->
            onRemoveBoardConfirmed(it)
        }
        builder.negativeButton(android.R.string.cancel)
        builder.show()
    }

    private fun onRemoveBoardConfirmed(it: MaterialDialog): Unit {
        // Empties the drawing and both court lists, returns to view mode and deselects the ball
        // button, then reports the change to MainActivity.
        binding?.drawView?.clearAll()

        binding?.boardTouchView?.clearPlayers()
        binding?.boardTouchView?.clearEquipments()

        resetDrawMode()
        binding?.ballButton?.isSelected = false

        (baseActivity as MainActivity).onBoardChanged()
    }


    fun onSettingClick(view: View) {
        (baseActivity as MainActivity).onClickSetting(view)
    }

    fun onCaptureClick(view: View) {
        // post defers the capture until after the pending layout work on captureLayout's message
        // queue. The bitmap is taken of boardLayout, not captureLayout.
        binding?.captureLayout?.post {
            captureBoardBitmap()
        }
    }

    private fun captureBoardBitmap() {
        // boardLayout holds the court background, so the shared image is the board as it looks on
        // screen. A string resource is passed as the share text.
        val bitmap = AppUtils.viewToBitmap(binding?.boardLayout!!)
        AppUtils.shareBitmap(context, bitmap, getString(2131951987), "")
    }

    private fun prepareViews() {
    }

    override fun onBackPressed() {

    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so ads hide as soon as "remove_ads" becomes true. Nothing here
        // shows them again.
        val removeAds = AppUtils.getBooleanPref(context, "remove_ads", false)
        Logger.log("removeAds : $removeAds")
        if (removeAds) {
            binding?.adLayout?.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

    }

    /**
     * Uses the system display density, not the fragment's context. Example: at density 2.75, 56 dp
     * gives 154f. The panel's exact translationY comparisons rely on getting these same floats.
     */
    private fun dpToPx(dp: Int): Float {
        val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
        return (dp * displayMetrics.density)
    }

    /**
     * BaseFragment 리스너 등록
     */
    private fun setupNavigation() {
        setBaseFragmentListener(this)
    }

}
