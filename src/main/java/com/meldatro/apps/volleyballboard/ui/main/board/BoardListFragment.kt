/*
 * Loads the saved boards from the activity-scoped BoardViewModel once, when the view is created.
 * Their names are shown in a ListView built in code. Because the list is not reloaded, boards
 * saved while this screen is open are not shown.
 */
package com.meldatro.apps.volleyballboard.ui.main.board

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import constants.BundleKeys
import viewmodel.BoardViewModel

/**
 * The saved boards by name. Picking one hands it to the main board as the REQUEST_BOARD_LIST
 * result and goes back.
 */
class BoardListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val boards = ViewModelProvider(requireActivity()).get(BoardViewModel::class.java).getBoards(context)
        val listView = ListView(requireContext())
        listView.setBackgroundColor(-1)
        // Rows follow the order of boards, so a row's position indexes boards directly.
        listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, boards.map { it.name })
        listView.setOnItemClickListener { _, _, position, _ ->
            val bundle = Bundle()
            // These two values are the same for every pick; only the parcelled board differs.
            bundle.putInt(BundleKeys.selectBoardIdKey, -1)
            bundle.putInt(BundleKeys.isCreateKey, 0)
            bundle.putParcelable(BundleKeys.boardInfoKey, boards[position])
            parentFragmentManager.setFragmentResult("REQUEST_BOARD_LIST", bundle)
            // Pops this screen right after posting the result, so the listener receives the result
            // when it is next started.
            findNavController().popBackStack()
        }
        return listView
    }
}
