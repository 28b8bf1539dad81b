/*
 * Holds pager tabs as two parallel lists, so index i gives both the title and the fragment of tab
 * i. addTab appends to both lists and does not call notifyDataSetChanged, so tabs are best added
 * before the pager reads the count.
 */
package com.cylenor.qualitypdv.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val fragments: MutableList<Fragment> = mutableListOf()
    private val tituloTabs : MutableList<String> = mutableListOf()

    fun addTab(titulo: String, conteudo: Fragment) {
        tituloTabs.add(titulo)
        fragments.add(conteudo)
    }

    override fun getPageTitle(position: Int): CharSequence?
        = tituloTabs[position]

    override fun getItem(position: Int): Fragment
        = fragments[position]

    override fun getCount(): Int
        = fragments.size

}
