/*
 * Contract for stepwise room picking: a list of buildings, then the floors of one building, then
 * the rooms of one floor.
 */
package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.BuildInfoBean
import com.velvarix.xianyang.jfapplication.entity.FloorInfoBean
import com.velvarix.xianyang.jfapplication.entity.RoomInfoBean

interface RoomSelectView : IView {
    fun showBuildings(fetch: List<BuildInfoBean>)

    fun showBuildingName(buildingId: String)

    /**
     * Each list also carries the ids it was loaded for: floors come with a building id, rooms with
     * both floor and building ids.
     */
    fun showRooms(fetch: List<RoomInfoBean>, floorId: String, buildingId: String)

    fun showFloors(fetch: List<FloorInfoBean>, buildingId: String)
}
