/*
 * Lists saved area measurements, one row per MapDto showing its name and its value as a squared
 * unit. Tapping a row opens MapsActivity with that measurement. The delete button removes the
 * measurement through DatabaseHandler, swaps in the list that call returns and redraws every row,
 * showing an alert once nothing is left.
 */
package com.telvoria.mapareacalculator.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.telvoria.mapareacalculator.MapsActivity
import com.telvoria.mapareacalculator.R
import com.telvoria.mapareacalculator.db.DatabaseHandler
import com.telvoria.mapareacalculator.dto.MapDto

class DataAdapter
/**
 * Create a new instance of the adapter
 */
(private var itemsData: List<MapDto>?, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemLayoutView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.category_list_row_item, viewGroup, false)
        return ContentsViewHolder(itemLayoutView)

    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        val measurement = itemsData!![position]
        if (viewType == Content_List_ITEM_VIEW_TYPE) {
            (viewHolder as ContentsViewHolder).titleText.text = measurement.measureName
            // The value's last character is dropped and a superscript 2 appended, so "250m" is
            // shown as 250 with a superscript 2.
            viewHolder.subText.text = Html.fromHtml("" + measurement.measureValue.subSequence(0, measurement.measureValue.length - 1) + "<sup>2</sup>")
            viewHolder.textLayout.setOnClickListener {
                // The raw value travels in the "Area" extra and the measurement name in the
                // "LatLng" extra.
                context.startActivity(Intent(context, MapsActivity::class.java)
                        .putExtra("Area", measurement.measureValue)
                        .putExtra("LatLng", measurement.measureName)
                )
            }
            viewHolder.deleteBtn.setOnClickListener {
                // The returned list replaces itemsData wholesale, and notifyDataSetChanged rebinds
                // all rows rather than animating a single removal; an empty result also raises the
                // alert.
                itemsData = DatabaseHandler(context).removeByName(measurement.measureName)
                if (itemsData!!.size == 0) {
                    showDialog()
                }
                notifyDataSetChanged()

            }
        }


    }

    private fun showDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setMessage("List is Empty.").setPositiveButton("OK") { _, _ -> }
        val dialog = builder.create()
        dialog.show()
    }

    // inner class to hold a reference to each item of RecyclerView
    private inner class ContentsViewHolder(itemLayoutView: View) : RecyclerView.ViewHolder(itemLayoutView) {
        val titleText: TextView = itemLayoutView.findViewById(R.id.nameText)
        val subText: TextView = itemLayoutView.findViewById(R.id.areaText)
        val textLayout: LinearLayout = itemLayoutView.findViewById(R.id.textLayout)
        val deleteBtn: ImageButton = itemLayoutView.findViewById(R.id.deleteBtn)

    }


    override fun getItemCount(): Int {
        return itemsData?.size ?: 0
    }

    // Only one view type exists, so the cast in onBindViewHolder always meets a
    // ContentsViewHolder.
    override fun getItemViewType(position: Int): Int {
        return Content_List_ITEM_VIEW_TYPE
    }

    companion object {

        private const val Content_List_ITEM_VIEW_TYPE = 0
    }


}
