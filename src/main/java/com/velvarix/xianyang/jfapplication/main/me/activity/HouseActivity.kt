/*
 * Shows the user's saved dormitory and lets them pick a new one through a dialog that narrows from
 * building to floor to room. If SpHelper holds a building, floor and room, they are shown.
 * Otherwise, or when the top bar's right text is tapped, the presenter loads buildings and
 * showBuildings opens the dialog, keeping its root view in houseView. Choosing a building fetches
 * floors into showFloors, choosing a floor fetches rooms into showRooms, and choosing a room
 * records area, floor and room. Confirming sends those three to selectDormitory, and
 * showBuildingName then displays them and saves them with the returned meter id.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import android.view.View
import com.jaredrummler.materialspinner.MaterialSpinner
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.entity.BuildInfoBean
import com.velvarix.xianyang.jfapplication.entity.FloorInfoBean
import com.velvarix.xianyang.jfapplication.entity.RoomInfoBean
import com.velvarix.xianyang.jfapplication.main.me.presenter.HousePresenterImpl
import com.velvarix.xianyang.jfapplication.main.payment.view.RoomSelectView
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import com.velvarix.xianyang.jfapplication.utils.showActivityToast
import com.velvarix.xianyang.jfapplication.widget.Alert
import com.velvarix.xianyang.jfapplication.widget.TopBar
import kotlinx.android.synthetic.main.activity_house.*

class HouseActivity : BaseActivity(), RoomSelectView {

    private val presenterDelegate = lazy {
        HousePresenterImpl().also {
            it.attach(this@HouseActivity)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_house
    }

    // Holds the building name of the current pick. Only the room spinner's listener writes it, so
    // it is not cleared when another building is chosen.
    private var area: String = ""
    private var floor: String = ""
    private var room: String = ""

    fun getFloor(): String {
        return floor
    }

    fun getRoom(): String {
        return room
    }

    fun setFloor(fl: String) {
        floor = fl
    }

    fun setRoom(rm: String) {
        room = rm
    }

    // Root view of the selection dialog, null until showBuildings runs. Every spinner lookup goes
    // through it with ?. and so does nothing while it is null.
    private var houseView: View? = null

    fun setSelectHouse(v: View?) {
        houseView = v
    }

    fun getHouseView(): View? {
        return houseView
    }

    override fun closeMvp() {
        presenter.detach()
    }

    override fun initView() {

        topbar.apply {
            setTitle("宿舍信息")
            initElements(
                TopBar.ELEMENT.IMG,
                TopBar.ELEMENT.TEXT,
                TopBar.ELEMENT.TEXT
            )
            setTexts("修改", TopBar.Pos.RIGHT)
            setOnTopBarClickListener { _, pos ->
                if (pos == TopBar.Pos.LEFT) {
                    finish()
                } else if (pos == TopBar.Pos.RIGHT) {
                    // A loading dialog is shown before each request, and error closes it.
                    Alert.loading(self)
                    presenter.getBuildInfo()
                }
            }
        }


        val sp_area = SpHelper.buildName
        val sp_floor = SpHelper.floorName
        val sp_room = SpHelper.roomId

        // The stored values are shown only when all three are non-empty; if any one is missing,
        // the selection flow starts instead.
        if (sp_area.isNotEmpty() && sp_floor.isNotEmpty() && sp_room.isNotEmpty()) {
            tv_area.text = sp_area
            tv_floor.text = sp_floor
            tv_room.text = sp_room
        } else {
            Alert.loading(self)
            presenter.getBuildInfo()
        }

    }

    fun setArea(area: String) {
        this.area = area
    }

    fun getArea(): String {
        return area
    }

    override fun error(code: Int, msg: String) {
        Alert.close()
        showToast(msg)
    }

    private val presenter: HousePresenterImpl
        get() = presenterDelegate.value

    override fun showBuildings(buildings: List<BuildInfoBean>) {
        houseView = Alert.selectHouse(self, buildings) { type, building ->
            when (type) {
                // A building was picked: reset floor and room, then load its floors
                111 -> {
                    houseView?.apply {
                        findViewById<MaterialSpinner>(R.id.sp_floor)?.setItems(mutableListOf(""))
                    }
                    houseView?.apply {
                        findViewById<MaterialSpinner>(R.id.sp_floor)?.setText("请选择楼层")
                    }
                    houseView?.apply {
                        findViewById<MaterialSpinner>(R.id.sp_room)?.setItems(mutableListOf(""))
                    }
                    houseView?.apply {
                        findViewById<MaterialSpinner>(R.id.sp_room)?.setText("请选择宿舍号")
                    }
                    // Clearing floor and room makes the confirm check fail until a room of the new
                    // building is picked.
                    setFloor("")
                    setRoom("")

                    presenter.getFloorInfo(building)

                }
                // Selection confirmed: look up the meter once area, floor and room are all set
                222 -> {
                    if (getArea().isNotEmpty() && getFloor().isNotEmpty() && getRoom().isNotEmpty()) {
                        // The toast joins the three values with no separator, so area "A", floor
                        // "3" and room "301" give "A3301".
                        showActivityToast(this@HouseActivity, getArea() + getFloor() + getRoom())
                        Alert.loading(self)
                        presenter.selectDormitory(getArea(), getFloor(), getRoom())
                    }

                }
            }
        }
    }

    override fun showBuildingName(meterid: String) {
        // Shows the locally picked values rather than server data; meterid is only passed on to
        // SpHelper.
        tv_area.text = area
        tv_floor.text = floor
        tv_room.text = room
        SpHelper.saveRoomInfo(area, floor, room, meterid)
    }

    override fun showFloors(floors: List<FloorInfoBean>, buildName: String) {
        val floorItem = mutableListOf<String>()
        // A blank first entry comes before the floors, matching the blank list set when a building
        // is chosen.
        floorItem.add("")
        floors.forEachIndexed { index, flooInfoBean ->
            floorItem.add(flooInfoBean.floor)
        }
        houseView?.apply {
            findViewById<MaterialSpinner>(R.id.sp_floor)?.setItems(floorItem)
        }
        houseView?.apply {
            findViewById<MaterialSpinner>(R.id.sp_floor)?.setText("请选择楼层")
        }
        houseView?.apply {
            // Each call installs a new listener that captures this buildName. Picking a floor
            // clears the room and requests that floor's rooms, but the floor field itself is set
            // only when a room is picked.
            findViewById<MaterialSpinner>(R.id.sp_floor)?.setOnItemSelectedListener { view, position, id, item ->
                houseView?.apply {
                    findViewById<MaterialSpinner>(R.id.sp_room)?.setItems(mutableListOf(""))
                }
                houseView?.apply {
                    findViewById<MaterialSpinner>(R.id.sp_room)?.setText("请选择宿舍号")
                }
                setRoom("")
                presenter.getRoomInfo(buildName, item.toString())
            }
        }
    }

    override fun showRooms(rooms: List<RoomInfoBean>, buildName: String, floorName: String) {
        val rs = mutableListOf<String>()
        rs.add("")
        rooms.forEachIndexed { index, roomInfoBean ->
            rs.add(roomInfoBean.roomid)
        }
        houseView?.apply {
            findViewById<MaterialSpinner>(R.id.sp_room)?.setItems(rs)
        }
        houseView?.apply {
            findViewById<MaterialSpinner>(R.id.sp_room)?.setText("请选择宿舍号")
        }
        houseView?.apply {
            // All three fields are set here from the building and floor this list was loaded for,
            // so a confirm uses a consistent set of values. Picking the blank first entry sets
            // room to "" and blocks the confirm.
            findViewById<MaterialSpinner>(R.id.sp_room)?.setOnItemSelectedListener { view, position, id, item ->
                setArea(buildName)
                setFloor(floorName)
                setRoom(item.toString())
            }
        }
    }
}
