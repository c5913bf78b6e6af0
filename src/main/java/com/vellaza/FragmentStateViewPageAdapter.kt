/*
 * Connects a ListAdapter of fragments to ViewPager2: the page count and the fragments come
 * straight from the list adapter, and a registered observer refreshes the pager on every list
 * change.
 */
package com.vellaza

import android.database.DataSetObserver

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.obsavo.android.logic.impl.ListAdapter

class FragmentStateViewPageAdapter(fm: Fragment, val adapter: ListAdapter<Fragment>) : FragmentStateAdapter(fm) {
    // refresh the pager whenever the list adapter changes
    val observer: DataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            // Makes ViewPager2 re-read the item count and rebind its pages.
            notifyDataSetChanged()
        }
    }

    init {
        // Registered in init so that changes made after construction reach the pager.
        adapter.registerObserver(observer)
    }

    // set item count from the adapter
    override fun getItemCount(): Int {
        return adapter.count
    }

    override fun createFragment(position: Int): Fragment {
        return adapter.getItem(position)
    }
}
