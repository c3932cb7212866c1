<!-- Stand-in for the house-ad server's banner feed: served as a plain file, whatever the query. -->
<banner><url>http://ads.example/ads/banner.png</url><text>Play without ads: get the ad-free version.</text><murl>market://details?id=dominofull.ndroidz.com</murl></banner>
