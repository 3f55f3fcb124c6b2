/*
 * Wraps the Network layer for study-group features, passing most calls straight through as Result
 * values and turning every group response into a MyGroup through one shared private mapper.
 * getMyGroup first fetches the help-seeker list and only then the group, so that members asking
 * for help can be flagged and moved to the front. Group lists, keyword search, create, update,
 * dissolve and single-group fetches reuse the same mapper without seeker data, so their members
 * never carry a help flag. The helper and seeker lists both map nullable response fields to
 * defaults and drop the entry whose id matches the logged-in member key.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.repository.request.RequestCreateGroup
import com.privovio.englishwidget.repository.request.RequestJoinGroup
import com.privovio.englishwidget.repository.request.RequestKnock
import com.privovio.englishwidget.repository.response.ResponseGroupImages
import com.privovio.englishwidget.repository.response.ResponseGroupQuest
import com.privovio.englishwidget.repository.response.ResponseMyGroup
import com.privovio.englishwidget.ui.life.model.GroupHelpItem
import com.privovio.englishwidget.ui.life.model.GroupSeekItem
import com.privovio.englishwidget.ui.life.model.Info
import com.privovio.englishwidget.ui.team.explore.model.TeamSort
import com.privovio.englishwidget.ui.team.my.model.GroupModel
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.privovio.englishwidget.ui.team.search.model.StudyGroupPageInfo

class GroupUseCase(private val network: Network) {
    suspend fun getMyGroup(): Result<MyGroup> {
        // A failed seeker request is not propagated: it becomes an empty list, so the group still
        // loads, only with every needHelp false. The seeker call finishes before the group call
        // starts.
        val helpList = getGroupSeekerList().getOrNull() ?: emptyList()
        return network.getMyGroup()
            .map { getGroupResponse -> responseToMyGroup(getGroupResponse, helpList) }
    }

    /**
     * Copies a ResponseMyGroup field by field into the UI model; groupHelpItems defaults to empty,
     * which is what every caller except getMyGroup relies on.
     */
    private fun responseToMyGroup(
        responseMyGroup: ResponseMyGroup,
        groupHelpItems: List<GroupSeekItem> = emptyList()
    ): MyGroup {
        return responseMyGroup.run {
            MyGroup(
                createDateTime = createDateTime,
                description = description.replace("\\n","\n"),
                iconImageId = iconImageId,
                iconImageUrl = iconImageUrl,
                id = id,
                isPublic = isPublic,
                isValid = isValid,
                maxMember = maxMember,
                members = members.map {
                    // Seekers are matched to members by info id, and find returns the first match
                    // if an id repeats. After mapping, the members are sorted by needHelp
                    // descending; true sorts above false and the sort is stable, so members
                    // [A(false), B(true), C(false)] become [B, A, C].
                    val needHelp =
                        groupHelpItems.find { helpItem -> it.info.id == helpItem.info.id }
                    // needHelp is true only when a matching seeker exists and its flag is true; no
                    // match yields null, which compares unequal to true and gives false.
                    MyGroup.Member(
                        createDateTime = it.createDateTime,
                        info = it.info.run {
                            MyGroup.Info(
                                id = id,
                                image = image,
                                nickname = nickname,
                                avatarFrame = avatarFrame
                            )
                        },
                        isAdmin = it.isAdmin,
                        isValid = it.isValid,
                        learningStat = it.learningStat.run {
                            MyGroup.LearningStat(
                                contribution = contribution.run {
                                    MyGroup.Contribution(
                                        allWordTotal = allWordTotal,
                                        todayWordTotal = todayWordTotal
                                    )
                                },
                                currentLevel = currentLevel,
                                stage = stage,
                                totalStage = totalStage
                            )
                        },
                        memberType = it.memberType,
                        updateDateTime = it.updateDateTime,
                        needHelp = needHelp?.needHelp == true
                    )
                }.sortedByDescending { member -> member.needHelp },
                name = name,
                passCode = passCode,
                totalContribution = totalContribution,
                updateDateTime = updateDateTime,
                nextMileStone = nextMileStone,
                mileStoneGoal = mileStoneGoal
            )
        }
    }

    suspend fun getGroupImages(): Result<List<ResponseGroupImages>> {
        return network.getGroupImages()
    }

    suspend fun createGroup(
        teamName: String,
        teamDesc: String,
        password: String,
        imageId: String
    ): Result<MyGroup> {
        val createRequest = RequestCreateGroup(
            iconImageId = imageId,
            name = teamName,
            description = teamDesc,
            passCode = password
        )
        // The created group comes back as a group response and is mapped with no help data.
        return network.createGroup(createRequest)
            .map { createResult -> responseToMyGroup(createResult) }
    }

    suspend fun updateGroup(
        groupId: String,
        teamName: String,
        teamDesc: String,
        password: String,
        imageId: String
    ): Result<MyGroup> {
        // Update reuses the create request type, sending the same four fields alongside the group
        // id.
        val createRequest = RequestCreateGroup(
            iconImageId = imageId,
            name = teamName,
            description = teamDesc,
            passCode = password
        )
        return network.updateGroup(groupId, createRequest)
            .map { createResult -> responseToMyGroup(createResult) }
    }

    suspend fun leaveGroup(groupId: String): Result<Unit> {
        return network.leaveGroup(groupId)
    }

    /**
     * Unlike the other calls, this returns Unit, so the caller gets no success or failure from the
     * removal.
     */
    suspend fun removeMember(groupId: String, memberId: String) {
        network.removeMember(groupId, memberId)
    }

    /**
     * CanAddTeam and CloseLevel go through the login-requiring endpoint with the boolean set to
     * true and false respectively; every other sort uses the public endpoint. For example,
     * CloseLevel with page 2 calls getGroupsNeedLogin(CloseLevel.value, false, 2). The paging
     * fields are copied unchanged and each group is mapped without seeker data.
     */
    suspend fun getGroupList(teamSort: TeamSort, page: Int): Result<GroupModel> = when (teamSort) {
        TeamSort.CanAddTeam -> network.getGroupsNeedLogin(teamSort.value, true, page)

        TeamSort.CloseLevel -> network.getGroupsNeedLogin(teamSort.value, false, page)

        else -> network.getGroups(teamSort.value, page)
    }.map { data ->
        return@map GroupModel(
            currentPage = data.currentPage,
            totalPage = data.totalPage,
            haveNextPage = data.haveNextPage,
            pageSize = data.pageSize,
            studyGroups = data.studyGroups.map { studyGroup ->
                responseToMyGroup(studyGroup)
            }
        )
    }

    /**
     * Passes the keyword, page index and page count through unchanged, then maps each returned
     * group and copies the paging fields.
     */
    suspend fun searchGroupByKeyword(
        regexName: String,
        pageIndex: Int,
        pageCount: Int
    ): Result<StudyGroupPageInfo> {
        return network.searchGroupByKeyword(regexName, pageIndex, pageCount)
            .map { data ->
                return@map StudyGroupPageInfo(
                    data = data.data.map { responseToMyGroup(it) },
                    dataCount = data.dataCount,
                    hasNextPage = data.hasNextPage,
                    pageIndex = data.pageIndex
                )
            }
    }

    suspend fun joinGroup(groupId: String, pwd: String): Result<Unit> {
        return network.joinGroup(groupId, RequestJoinGroup(pwd))
    }

    suspend fun dissolveGroup(groupId: String): Result<MyGroup> {
        return network.dissolveGroup(groupId).map { responseToMyGroup(it) }
    }

    suspend fun getGroup(groupId: String): Result<MyGroup> {
        return network.getGroup(groupId).map {
            responseToMyGroup(it)
        }
    }

    suspend fun getMyGroupQuiz(): Result<List<ResponseGroupQuest>> {
        return network.getMyGroupQuiz()
    }

    /**
     * The knock is addressed by the member's info id, not by any other member field.
     */
    suspend fun knockKnock(member: MyGroup.Member, message: String): Result<Unit> {
        return network.knockMessage(
            RequestKnock(
                addresseeMemberId = member.info.id,
                messageBody = message
            )
        )
    }

    //找隊友跟找組隊
    suspend fun getGroupHelperList(): Result<List<GroupHelpItem>> {
        // A null canHelp becomes false; missing info becomes id 0 with empty image and nickname.
        // The id is compared as a string to XLoginHelper.memberPk, so an entry whose id equals the
        // current member key, for example 42 against "42", is removed from the list.
        return network.getGroupHelperList()
            .map { groupHelpItems ->
                groupHelpItems.map { groupHelpItem ->
                    GroupHelpItem(
                        canHelp = groupHelpItem.canHelp ?: false,
                        info = Info(
                            avatarFrame = groupHelpItem.info?.avatarFrame,
                            id = groupHelpItem.info?.id ?: 0,
                            image = groupHelpItem.info?.image ?: "",
                            nickname = groupHelpItem.info?.nickname ?: ""
                        )
                    )
                }.filter { groupHelpItem -> groupHelpItem.info.id.toString() != XLoginHelper.memberPk }
            }
    }

    //需要幫助的名單
    private suspend fun getGroupSeekerList(): Result<List<GroupSeekItem>> {
        // Same defaults and self-filter as the helper list, with a null needHelp read as false.
        // Only getMyGroup uses this list, to flag members.
        return network.getGroupSeekerList()
            .map { groupSeekItems ->
                groupSeekItems.map { groupSeekItem ->
                    GroupSeekItem(
                        info = Info(
                            avatarFrame = groupSeekItem.info?.avatarFrame,
                            id = groupSeekItem.info?.id ?: 0,
                            image = groupSeekItem.info?.image ?: "",
                            nickname = groupSeekItem.info?.nickname ?: ""
                        ),
                        needHelp = groupSeekItem.needHelp ?: false
                    )
                }.filter { groupHelpItem -> groupHelpItem.info.id.toString() != XLoginHelper.memberPk }
            }
    }

    /**
     * Sends the member id as given and returns the network result without mapping.
     */
    suspend fun askGroupHelp(memberId: String): Result<Unit> {
        return network.askGroupHelp(memberId)
    }
}
