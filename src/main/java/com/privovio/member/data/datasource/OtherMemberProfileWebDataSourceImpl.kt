/*
 * Holds the profile web service but implements no calls, since the interface declares none.
 */
package com.privovio.member.data.datasource

import com.privovio.backend2.profile.service.ProfileWeb

class OtherMemberProfileWebDataSourceImpl(
    private val profileWeb: ProfileWeb
) : OtherMemberProfileWebDataSource
