/*
 * Shows the picker's countries as a recycler list whose rows are single text views, and reports a
 * tapped row's country to the callback the screen supplies.
 */
package com.selvevik.featureCountrySelect.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvevik.featureCountrySelect.R
import com.selvevik.featureCountrySelect.presentation.model.CountryCodeUi

/** One row per country: flag, name and calling code. */
class CountryCodeAdapter(private val itemClick: (CountryCodeUi) -> Unit) : RecyclerView.Adapter<CountryCodeAdapter.Holder>() {

    private var items: List<CountryCodeUi> = emptyList()

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    fun setItems(items: List<CountryCodeUi>) {
        this.items = items
        // The whole list is redrawn for every new result, because no difference between the old
        // and new items is computed.
        notifyDataSetChanged()
    }

    /**
     * The cast requires the row layout's root to be a TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_country_code, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // For a flag, "Norway" and "47", the row reads the flag, then "Norway +47"; the plus sign
        // is added here.
        holder.view.text = "${item.countryFlag} ${item.countryName} +${item.countryCode}"
        // The listener is set again on each bind, so a recycled row reports the item it now shows.
        holder.view.setOnClickListener { itemClick(item) }
    }

    override fun getItemCount() = items.size
}
