/*
 * Shows app cards in a RecyclerView, each with a title, a thumbnail and a button that either opens
 * the app or sends the user to its store page. onBindViewHolder fills a recycled ViewHolder from
 * the AppCard at that position. It derives a package name from the card's url and asks
 * isAppInstalled, which scans the device's installed packages, to choose between the Open and
 * Install behaviour. The list and the Context are supplied by the caller and read on every bind.
 */
package com.telvoria.mapareacalculator.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.telvoria.mapareacalculator.R
import com.telvoria.mapareacalculator.dto.AppCard
import java.io.File

/**
 * itemsData may be null, in which case getItemCount reports zero rows; context serves Glide, the
 * package manager and every startActivity call.
 */
class AllAppsAdapter
(private val itemsData: ArrayList<AppCard>?, var context: Context) : RecyclerView.Adapter<AllAppsAdapter.ViewHolder>() {
    private var appLogo: ImageView? = null

    internal var path: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.app_card, null)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val obj = itemsData!![position]
        holder.title.text = obj.title
        if (obj.thumbnail != null && obj.thumbnail.contains("https://")) {

            Glide
                    .with(context)
                    .load(obj.thumbnail)
                    .apply(RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .override(300, 300)
                            .centerInside()
                            .placeholder(R.drawable.android_logo)
                            .dontTransform())
                    .into(holder.thumbnail)
        } else
            holder.thumbnail.setImageURI(Uri.fromFile(File(obj.thumbnail)))
        val packageName = obj.url.replace("https://play.google.com/store/apps/details?id=", "")

        if (isAppInstalled(packageName)) {
            // Holders are reused across positions, so each branch sets its own text and click
            // listener; the Open state also clears the button's compound drawables.
            holder.installBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            holder.installBtn.text = "Open"
            holder.installBtn.setOnClickListener {
                val i = context.packageManager.getLaunchIntentForPackage(obj.url.replace("https://play.google.com/store/apps/details?id=", ""))
                context.startActivity(i)
            }
        } else {

            holder.installBtn.text = "Install"
            holder.installBtn.setOnClickListener {
                var intent: Intent
                try {
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(obj.url))
                    // The store url is first opened with NO_HISTORY and MULTIPLE_TASK; if no
                    // activity handles it, the catch block retries the same url without those
                    // flags.
                    intent.addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    context.startActivity(intent)
                } catch (anfe: ActivityNotFoundException) {
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(obj.url))
                    context.startActivity(intent)
                }

            }
        }
    }

    override fun getItemCount(): Int {
        return itemsData?.size ?: 0
    }

    // Walks the installed package list only until the first match, returning true just for a
    // non-system package whose name equals packName, so a system app with that name reports false.
    fun isAppInstalled(packName: String): Boolean {
        var found = false

        val packageManager = context.packageManager
        val appList = packageManager.getInstalledPackages(0)

        var index = 0

        // only non-system packages count as installed
        while (index < appList.size && !found) {
            if (appList[index].applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
                if (packName == appList[index].applicationInfo.packageName) {
                    found = true
                }
            }
            index++
        }

        return found
    }

    class ViewHolder(itemLayoutView: View) : RecyclerView.ViewHolder(itemLayoutView) {

        var title: TextView = itemLayoutView.findViewById(R.id.title)
        var thumbnail: ImageView = itemLayoutView.findViewById(R.id.thumbnail)
        var installBtn: Button = itemLayoutView.findViewById(R.id.installBtn)
    }
}
